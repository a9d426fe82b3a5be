// Stand-in for the Transsion core SDK (stubs/): app version name and package name.
package com.transsion.core.utils;

import android.content.Context;
import com.transsion.core.CoreUtil;

public class AppUtil {
    public static String getVersionName() {
        try {
            Context c = CoreUtil.getContext();
            String name = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPkgName() {
        return CoreUtil.getContext().getPackageName();
    }
}
