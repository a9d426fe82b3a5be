// Stand-in for the Transsion GameCore SDK (stubs/): mobile country code from the operator.
package com.transsion.gamecore.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import com.transsion.core.CoreUtil;

public class DeviceParams {
    public static String mcc(Context context, String simOperator, String networkOperator) {
        if (context == null) {
            context = CoreUtil.getContext();
        }
        String op = networkOperator;
        if (TextUtils.isEmpty(op)) op = simOperator;
        if (TextUtils.isEmpty(op) && context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            op = tm == null ? null : tm.getNetworkOperator();
        }
        return op == null || op.length() < 3 ? "" : op.substring(0, 3);
    }
}
