// Stand-in for the Transsion core SDK (stubs/): returns ANDROID_ID as the advertising id.
package com.transsion.core.deviceinfo;

import android.provider.Settings;
import com.transsion.core.CoreUtil;

public class DeviceInfo {
    public static String getGAId() {
        String id = Settings.Secure.getString(CoreUtil.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
