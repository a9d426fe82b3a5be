/*
 * Receives each step in the life of one float ad, with every call naming the AdInfo concerned:
 * show and render, click, opening its link, loading, pull-up and close. Results arrive as an
 * AdResult or as a result-code string.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.bean.AdInfo;

/**
 * Hears what happens to one float ad.
 */
public interface AdEventSink {
    void reportOpenStart(AdInfo ad);

    void reportLoadStart(AdInfo ad);

    void reportClicked(AdInfo ad);

    void reportRender(AdInfo ad, String resultCode);

    void reportLoadResult(AdInfo ad, AdResult<AdLoadResult> result);

    void reportOpenResult(AdInfo ad, AdResult<String> result);

    void reportShowResult(AdInfo ad, AdResult<AdLoadResult> result);

    void reportPullUp(AdInfo ad, String resultCode);

    void reportClosed(AdInfo ad, boolean successful);

    void reportShowStart(AdInfo ad);
}
