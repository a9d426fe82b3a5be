/*
 * Classifies the active connection into a NetworkType and exposes it as LiveData. getNetworkType
 * is a one-off check. getNetworkLiveData returns one shared instance that listens for connectivity
 * broadcasts only while it has active observers, and it pushes the type's ordinal on each change.
 */
package com.transsion.gamead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.lifecycle.LiveData;

import com.transsion.core.CoreUtil;

public class NetworkUtil {
    private static NetworkLiveData networkLiveData;

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NETWORK_ETHERNET;
        }
        // Only mobile connections go on to the subtype switch; any other type, such as Bluetooth
        // or VPN, is reported as unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The radio subtype picks the generation, e.g. HSPAP gives 3G, LTE and IWLAN give 4G and
        // NR gives 5G; an unlisted subtype is unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The ordinal of the current NetworkType, updated on each connectivity change while observed.
     */
    public static synchronized LiveData<Integer> getNetworkLiveData() {
        // Created once from CoreUtil's context on the first call and shared after that;
        // synchronized so racing callers don't create two.
        if (networkLiveData == null) {
            networkLiveData = new NetworkLiveData(CoreUtil.getContext());
        }
        return networkLiveData;
    }

    /**
     * Holds ordinals, so reordering NetworkType's constants changes the numbers observers see.
     */
    private static class NetworkLiveData extends LiveData<Integer> {
        private final Context context;
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Receivers registered without a handler run on the main thread, which setValue
                // requires.
                setValue(getNetworkType(context).ordinal());
            }
        };

        NetworkLiveData(Context context) {
            this.context = context;
        }

        @Override
        protected void onActive() {
            // LiveData calls onActive when the first observer becomes active and onInactive when
            // the last one leaves, so register and unregister stay paired.
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            // Posts the current type at once, since no broadcast may arrive until the network next
            // changes.
            setValue(getNetworkType(context).ordinal());
        }

        @Override
        protected void onInactive() {
            context.unregisterReceiver(receiver);
        }
    }
}
