/*
 * Checks two things. Each Application onCreate counts one launch. GameAnalyticsHelper starts only
 * for an Application context and forwards events only in a release build, as seen through its log
 * tags.
 */
package com.lansara.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansara.analytics.transsion.GameAnalyticsHelper;
import com.lansara.core.ScApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class LaunchAndAnalyticsTest extends GameTestBase {
    @Test
    public void launchCounterStartsAtOneAndCountsEachLaunch() {
        // One onCreate has already run when the test starts, so the counter reads 1.
        assertEquals(1, ScApp.getAppLaunchTimes());
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(2, ScApp.getAppLaunchTimes());
    }

    @Test
    public void analyticsStartOnlyForTheApplicationAndForwardOnlyInRelease() {
        ShadowLog.clear();
        GameAnalyticsHelper.init(activity);
        assertTrue(logs("GameRefer").isEmpty());
        GameAnalyticsHelper.init(RuntimeEnvironment.getApplication());
        assertEquals(1, logs("GameRefer").size());

        GameAnalyticsHelper.tracker("level_up", "game", "3");
        assertTrue(logs("GameAnalytics").isEmpty());
        // setBuildType reruns onCreate, which calls GameAnalyticsHelper.init again before the
        // release tracker call.
        setBuildType("release");
        GameAnalyticsHelper.tracker("level_up", "game", "4");
        assertEquals("[level_up game 4]", logs("GameAnalytics").toString());
    }
}
