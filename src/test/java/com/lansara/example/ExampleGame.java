/*
 * Drives the ad SDK end to end in one Robolectric run and prints every ad callback. A local
 * GameServer answers the SDK's requests, and a plain Activity acts as the player. The server is
 * started and the gamecore.host property is pointed at it before BaseAd.init. The main activity
 * and the listener are set before init, so callbacks raised during init already reach the
 * listener. Ads are then preloaded, shown, clicked and hidden in order, and run gives each step
 * time. Unlike GameTestBase, it resets no SDK state and asserts nothing.
 */
package com.lansara.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lansara.core.ScApp;
import com.lansara.core.ads.BaseAd;
import com.lansara.test.GameApp;
import com.lansara.test.GameTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.GameServer;

/**
 * The start: plays the Unity game on the Robolectric host against the stand-in server and prints
 * the ad callbacks the game gets. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameApp.class)
public class ExampleGame {
    @Test
    public void play() throws Exception {
        GameServer server = new GameServer(0);
        server.start();
        System.setProperty("gamecore.host", server.getHost());
        ActivityController<Activity> player = Robolectric.buildActivity(Activity.class).create();
        ScApp.setMainActivity(player.get());
        BaseAd.setListener((name, event, code) -> System.out.println("[game] " + name + " -> " + event + " " + code));
        System.out.println("[game] launch " + ScApp.getAppLaunchTimes() + ", BaseAd.init");
        BaseAd.init(RuntimeEnvironment.getApplication());
        // The activity is brought to the front only after init, the same order startSdk uses.
        player.start().resume().visible();
        run(3);
        for (String ad : new String[]{"inter", "reward", "native", "float"}) {
            System.out.println("[game] preload " + ad);
            BaseAd.preload(ad);
            run(1);
        }
        for (String ad : new String[]{"banner", "inter", "reward", "native", "float", "inter_countdown"}) {
            System.out.println("[game] show " + ad);
            BaseAd.show(ad);
            run(5);
        }
        System.out.println("[game] tap the float icon");
        // findText searches the whole decor view for the float icon's "AD" label. It returns null
        // if the icon never appeared, and this click would then throw.
        GameTestBase.findText(player.get().getWindow().getDecorView(), "AD").performClick();
        for (String ad : new String[]{"banner", "native", "float"}) {
            System.out.println("[game] hide " + ad);
            BaseAd.hide(ad);
            run(1);
        }
        server.stop();
    }

    /** Lets the SDK's threads, the server and the main thread work for a while. */
    private static void run(int seconds) throws InterruptedException {
        // Each round sleeps 20 ms of real time so that background threads and the server can
        // progress, then runs 100 ms of main-looper time. For example, run(5) makes 50 rounds: it
        // advances the looper 5 s while sleeping only about 1 s.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
