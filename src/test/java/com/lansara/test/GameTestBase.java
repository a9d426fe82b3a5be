/*
 * Base for the SDK tests. Before each test it resets the SDK's static state by reflection, starts
 * one GameServer shared by the whole JVM, builds a fresh player activity and records every BaseAd
 * callback into events. Tests then call startSdk, which inits the SDK and waits until ads and
 * config are ready. waitUntil advances background and main-thread work together. After each test
 * the build type is restored and any config request is waited out.
 */
package com.lansara.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.GameServer;

/**
 * Plays the Unity game: its Application, a plain Activity as the player, the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApp.class)
public abstract class GameTestBase {
    /**
     * Static and created lazily, so all test classes in one JVM share one server. It is not
     * stopped here.
     */
    private static GameServer server;
    /**
     * A CopyOnWriteArrayList, so callbacks arriving on other threads can be added while a test
     * reads the list.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // The reset runs before the activity is built, so the new activity never sees state left
        // by the last test.
        resetSdk();
        if (server == null) {
            server = new GameServer(0);
            server.start();
        }
        // Set again for every test, because a test such as the float icon test points the host
        // elsewhere.
        startGameServerHost();
        // Cleared so that a channel set by a release test does not carry over.
        System.clearProperty("gamecore.channel");
        controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        ScApp.setMainActivity(activity);
        // Each callback becomes name:event:code, the form the tests compare against.
        BaseAd.setListener((name, event, code) -> events.add(name + ":" + event + ":" + code));
    }

    @After
    public void stopGame() {
        GameApp.buildType = "debug";
        waitForConfigRequest();
    }

    /** A config request still in flight would land in the next test, or the next start. */
    protected static void waitForConfigRequest() {
        waitUntil(() -> {
            try {
                // Polls requestState until it is no longer 1. A reflection failure ends the test
                // as an AssertionError.
                return field("com.transsion.gamead.proguard.AdConfigManager", "requestState").getInt(null) != 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Points the server setting at the stand-in server. */
    protected static void startGameServerHost() {
        System.setProperty("gamecore.host", server.getHost());
    }

    /** The game's build type, as its Application sets it at start. */
    protected static void setBuildType(String buildType) {
        GameApp.buildType = buildType;
        // Reruns the Application's onCreate so that the new type is applied as it would be at
        // start.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Starts the SDK as the game does, then lets the player activity come to the front. */
    protected void startSdk() {
        BaseAd.init(RuntimeEnvironment.getApplication());
        // The activity comes to the front only after init.
        controller.start().resume().visible();
        // Ready once AdMobManager's instance reports initialized and AdConfigManager reports
        // configLoaded. resetSdk sets both to false, so every test waits here.
        waitUntil(() -> getStatic("com.transsion.gamead.proguard.AdMobManager", "instance", "initialized")
                && getStatic("com.transsion.gamead.proguard.AdConfigManager", "configLoaded"));
    }

    /** Runs the background and main-thread work until the condition holds (5 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The 5 s deadline is only checked after a round, so the last round can run past it.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        while (true) {
            CountDownLatch latch = new CountDownLatch(1);
            // Queues a no-op on SingleThreadPoolUtil and waits up to 5 s for it, giving work
            // queued there earlier its turn first.
            SingleThreadPoolUtil.execute(latch::countDown);
            try {
                latch.await(5, TimeUnit.SECONDS);
                // Then runs every main-looper task due now, without advancing the clock.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.getAsBoolean()) {
                    return;
                }
                if (System.nanoTime() > end) {
                    throw new AssertionError("condition not reached");
                }
                // A short real sleep lets other threads and the server progress between rounds.
                // waitUntil(() -> true) therefore runs exactly one round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first TextView under view that shows text. */
    public static View findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too. The
        // search is depth-first, the first match in child order wins, and null means nothing
        // matched.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static List<String> logs(String tag) {
        // Returns messages only, in logging order; ShadowLog keeps them until cleared.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The SDK keeps its state in statics; each test starts as a fresh process would. */
    protected static void resetSdk() throws Exception {
        // Each field is put back to its fresh-start value, so the order in which tests run does
        // not matter.
        setStatic("com.transsion.gamead.AdInitializer", "instance", null);
        setStatic("com.transsion.gamead.AdCache", "interstitialAd", null);
        setStatic("com.transsion.gamead.AdCache", "rewardAd", null);
        setStatic("com.transsion.gamead.AdCache", "nativeAd", null);
        setStatic("com.transsion.gamead.AdCache", "appOpenAd", null);
        setStatic("com.transsion.gamead.AdHelper", "floatAdView", null);
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "requestState", 0);
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "configLoaded", false);
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "cachedAdConfig", null);
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "backIntercept", "2");
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "loadOpenSwitch", 1);
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "adSource", "");
        setStatic("com.transsion.gamead.proguard.AdConfigManager", "versionList", "");
        setStatic("com.transsion.gamead.proguard.BaseAnalyticsEvent", "appKey", "");
        setStatic("com.lansara.platform.transsion.ads.Interstitial", "lastShowTime", 0L);
        // AdMobManager's instance is kept and only its initialized flag is cleared, so startSdk
        // has to wait for it again.
        Object adMob = field("com.transsion.gamead.proguard.AdMobManager", "instance").get(null);
        Field initialized = adMob.getClass().getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(adMob, false);
        ((Map<?, ?>) field("com.lansara.core.ads.BaseAd", "ads").get(null)).clear();
        ((List<?>) field("com.transsion.gamead.proguard.AdConfigManager", "preloadImages").get(null)).clear();
        ((List<?>) field("com.transsion.gamecore.track.TrackerHelper", "observers").get(null)).clear();
        ((List<?>) field("com.transsion.gamead.proguard.AdConfigManager", "preloadVideos").get(null)).clear();
    }

    protected static Field field(String className, String name) throws Exception {
        // getDeclaredField finds only fields declared by that class, not inherited ones.
        // setAccessible opens private fields.
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static void setStatic(String className, String name, Object value) throws Exception {
        // A null target selects the static field.
        field(className, name).set(null, value);
    }

    /** A static boolean, or a boolean of the object a static holds. */
    protected static boolean getStatic(String className, String... path) {
        try {
            // The first name is a static field, and each further name is read from the previous
            // value's own class. For example, AdMobManager's instance, then its initialized flag.
            // A null or non-boolean value ends as an AssertionError.
            Object value = field(className, path[0]).get(null);
            for (int i = 1; i < path.length; i++) {
                Field f = value.getClass().getDeclaredField(path[i]);
                f.setAccessible(true);
                value = f.get(value);
            }
            return (Boolean) value;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
