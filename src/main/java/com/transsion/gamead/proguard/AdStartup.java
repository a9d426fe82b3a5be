/*
 * Gives FloatAdProvider its data source: a FloatAdLoader built from the game core's app key and
 * the AdEventListener tracker. Until this runs, float-ad loads fail with -10.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.track.TrackerHelper;

/**
 * Starts the ad modules that need the app key: the float ads get their list from the server.
 */
public class AdStartup {
    public static void start() {
        FloatAdProvider.getInstance().setDataSource(new FloatAdLoader(GameCoreInitializer.get().appKey,
                TrackerHelper.getTracker(AdEventListener.class)));
    }
}
