/*
 * Network observer used while the config waits for connectivity. The first non-null value other
 * than NETWORK_NO's ordinal unregisters it and starts a fresh config request.
 */
package com.transsion.gamead.proguard;

import androidx.lifecycle.Observer;

import com.transsion.gamead.NetworkType;

/**
 * Once the network is back it stops observing and requests the config.
 */
class AdConfigObserver implements Observer<Integer> {
    @Override
    public void onChanged(Integer networkType) {
        if (networkType != null && networkType != NetworkType.NETWORK_NO.ordinal()) {
            // Removed before the request so that later network changes don't start another one.
            AdConfigManager.clearObserver();
            AdConfigManager.requestAdConfig(new ConfigTask());
        }
    }
}
