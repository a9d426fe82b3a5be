/*
 * Starts the config request with the given ConfigTask when a network is present. With no network
 * it registers the observer instead, which later requests with a new ConfigTask, so this task is
 * then never reported.
 */
package com.transsion.gamead.proguard;

import com.transsion.core.CoreUtil;
import com.transsion.gamead.NetworkType;
import com.transsion.gamead.NetworkUtil;

/**
 * Requests the config now, or waits for the network when there is none.
 */
class AdConfigSyncRunnable implements Runnable {
    private final ConfigTask task;

    AdConfigSyncRunnable(ConfigTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (NetworkUtil.getNetworkType(CoreUtil.getContext()) == NetworkType.NETWORK_NO) {
            AdConfigManager.registerObserver();
        } else {
            AdConfigManager.requestAdConfig(task);
        }
    }
}
