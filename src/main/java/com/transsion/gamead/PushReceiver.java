/*
 * Logs each broadcast's extras and does nothing else; a missing extras bundle is logged as null.
 */
package com.transsion.gamead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.transsion.gamead.proguard.AdLog;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AdLog.info("GAD_Push", "Push message: " + intent.getExtras());
    }
}
