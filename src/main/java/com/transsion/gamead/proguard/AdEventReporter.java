/*
 * Sends float-ad lifecycle events to the Athena statistics helper. Every method builds a
 * "game_sdk_trigger" event through createEventBuilder, adds an action_module and usually a
 * result_status, then submits it. Request events carry no ad, so offset, size and the enabled flag
 * travel in the element_id and value fields instead.
 */
package com.transsion.gamead.proguard;

import android.text.TextUtils;

import com.transsion.gamead.bean.AdInfo;
import com.transsion.gamecore.statistics.AthenaHelper;

/**
 * Float Ad Common Event
 */
public class AdEventReporter implements AdEventSink, AdEventListener {

    /**
     * Every event gets the app key and element_type "floatAd". Ad id, type and download URL are
     * added only when an ad is given.
     */
    private static AthenaHelper.DataBuild createEventBuilder(String eventName, AdInfo ad) {
        final AthenaHelper.DataBuild dataBuild = AthenaHelper.sendEvent(eventName);
        dataBuild.addAppKey().add("element_type", "floatAd");
        if (ad != null) {
            dataBuild.add("element_id", ad.id);
            dataBuild.add("adtype", ad.adType);
            dataBuild.add("url", ad.downUrl);
        }
        return dataBuild;
    }

    @Override
    public void reportOpenStart(AdInfo ad) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("result_status", "start");
        dataBuild.add("action_module", "open");
        dataBuild.submit();
    }

    @Override
    public void reportLoadStart(AdInfo ad) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "load");
        dataBuild.add("result_status", "start");
        dataBuild.submit();
    }

    @Override
    public void reportClicked(AdInfo ad) {
        // Click events carry only the module, with no result_status.
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "clicked");
        dataBuild.submit();
    }

    @Override
    public void reportRender(AdInfo ad, String resultCode) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "render");
        dataBuild.add("result_status", resultCode);
        dataBuild.submit();
    }

    @Override
    public void reportLoadResult(AdInfo ad, AdResult<AdLoadResult> result) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "load");
        dataBuild.add("result_status", result.success ? "success" : "fail");
        // The error is added whenever it is non-empty, whether the load succeeded or failed.
        if (!TextUtils.isEmpty(result.error)) {
            dataBuild.add("error", result.error);
        }
        dataBuild.submit();
    }

    @Override
    public void reportOpenResult(AdInfo ad, AdResult<String> result) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "open");
        dataBuild.add("result_status", result.success ? "success" : "fail");
        // The value is sent only for a successful open with non-empty data.
        if (result.success && !TextUtils.isEmpty(result.data)) {
            dataBuild.add("value", result.data);
        }
        dataBuild.submit();
    }

    @Override
    public void reportShowResult(AdInfo ad, AdResult<AdLoadResult> result) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        // Unlike load results, an error is attached here only when the show failed.
        if (!result.success && !TextUtils.isEmpty(result.error)) {
            dataBuild.add("error", result.error);
        }
        dataBuild.add("action_module", "show");
        dataBuild.add("result_status", result.success ? "success" : "fail");
        dataBuild.submit();
    }

    @Override
    public void reportPullUp(AdInfo ad, String resultCode) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "pullup");
        dataBuild.add("result_status", resultCode);
        dataBuild.submit();
    }

    @Override
    public void reportClosed(AdInfo ad, boolean successful) {
        // The successful flag does not change the event; every close is sent the same way.
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "closed");
        dataBuild.submit();
    }

    @Override
    public void reportShowStart(AdInfo ad) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", ad);
        dataBuild.add("action_module", "show");
        dataBuild.add("result_status", "start");
        dataBuild.submit();
    }

    @Override
    public void reportRequestStart(int offset, int size) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", null);
        dataBuild.add("action_module", "request");
        dataBuild.add("result_status", "start");
        // With no ad, element_id and value carry the page offset and page size.
        dataBuild.add("element_id", offset);
        dataBuild.add("value", size);
        dataBuild.submit();
    }

    @Override
    public void reportRequestResult(AdResult<AdLoadResult> result) {
        final AthenaHelper.DataBuild dataBuild = createEventBuilder("game_sdk_trigger", null);
        dataBuild.add("action_module", "request");
        dataBuild.add("result_status", result.success ? "success" : "fail");
        if (!TextUtils.isEmpty(result.error)) {
            dataBuild.add("error", result.error);
        }
        AdLoadResult data = result.data;
        if (data != null) {
            // The value carries whether ads were enabled, taken from the load result.
            dataBuild.add("value", data.enabled);
        }
        dataBuild.submit();
    }
}
