/*
 * Configures and starts the ad SDK at startup, choosing its environment from ScApp's build type:
 * debug and staging use the test environment with debugging on, staging may also register test
 * device IDs from the platform JSON, and any other build type is treated as release. After init it
 * requests an app-open splash ad when the sc_default_splash setting is exactly "1".
 */
package com.lansara.platform.transsion.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.core.ads.inter.BaseAdInit;
import com.lansara.core.utils.JSONUtils;
import com.lansara.core.utils.Utils;
import com.transsion.core.CoreUtil;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.AdInitializer;
import com.transsion.gamead.GameAdLoadListener;

import java.util.Arrays;
import java.util.List;

public class AdInit implements BaseAdInit {

    @Override
    public void init(Context context) {
        CoreUtil.init(context);
        // The cast needs the passed context to be an Application; any other Context type throws
        // ClassCastException here.
        AdInitializer.Builder builder = new AdInitializer.Builder((Application) context);
        if (ScApp.isDebug()) {
            Utils.showToast(context, "广告Debug模式");
            builder.setDebuggable(true).setEnv("test");
        } else if (ScApp.isStaging()) {
            List<String> testDeviceIds = JSONUtils.getStringList(ScApp.getPlatformInfo(), "test_device_ids", null);
            // A null or empty list only skips the device registration; staging still switches to
            // the test environment below.
            if (testDeviceIds != null && testDeviceIds.size() > 0) {
                Utils.showToast(context, "广告测试模式");
                Log.i("AdInit", "添加测试设备ID：" + Arrays.toString(testDeviceIds.toArray()));
                builder.setTestDeviceIds(testDeviceIds);
            }
            builder.setDebuggable(true).setEnv("test");
        } else {
            // release
            builder.setDebuggable(false).setEnv("release");
        }
        builder.setTotalSwitch(true); // SDK总开关
        AdInitializer.init(builder);
        // Only the exact string "1" triggers the splash request; a missing or different value
        // skips it.
        if ("1".equals(BaseAd.getAdId("sc_default_splash"))) {
            AdHelper.showAppOpen(10, new GameAdLoadListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("AdInit", "splash init success");
                }

                @Override
                public void onAdFailedToLoad(int errorCode, String errorMsg) {
                    Log.e("AdInit", "splash init failed, code=" + errorCode + ", msg=" + errorMsg);
                }
            });
        }
    }
}
