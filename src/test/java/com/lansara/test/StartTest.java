package com.lansara.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.transsion.gamead.AdInitializer;

import org.junit.Test;

public class StartTest extends GameTestBase {
    @Test
    public void debugStartLoadsTestSectionAndShowsSplash() {
        startSdk();
        AdInitializer sdk = AdInitializer.get();
        assertEquals("test", sdk.env);
        assertTrue(sdk.debuggable);
        waitUntil(() -> logs("AdInit").contains("splash init success"));
        assertEquals("test-app-open", sdk.appOpenUnitId);
    }
}
