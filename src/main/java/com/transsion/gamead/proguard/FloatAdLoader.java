/*
 * Fetches pages of float ads from the ad list service and reports request events. requestFloatAds
 * encrypts an offset and size request, enqueues it with a FloatAdInfoCallback and reports the
 * request start. The callback keeps a successful body and, in end(), decides whether ads are
 * enabled, passes status, list and total to the caller's FloatAdCallback, and reports the outcome.
 * Failures are reported from unsuccessful().
 */
package com.transsion.gamead.proguard;

import android.util.Log;

import com.transsion.gamead.bean.AdInfo;
import com.transsion.gamead.bean.AdListRequest;
import com.transsion.gamead.bean.FloatAdInfoResponse;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.bean.EncryptCB;
import com.transsion.gamecore.bean.GcmEncryptResult;
import com.transsion.gamecore.httprequest.RetrofitHelper;
import com.transsion.gamecore.util.DataParse;
import com.transsion.gamecore.util.GameSDKUtils;

import java.util.Collections;
import java.util.List;

public class FloatAdLoader implements FloatAdProvider.FloatAdDataSource {
    private final String appKey;
    private final AdEventListener listener;

    public FloatAdLoader(String appKey, AdEventListener listener) {
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    public void requestFloatAds(FloatAdProvider.FloatAdListener callback, int offset, int size) {
        // The appKey field appears only in this log line; the request itself uses
        // GameCoreInitializer's key.
        GameSDKUtils.LOG.d("Float: start request float ad info." + "  appKey = " + appKey + " , offset = " + offset + " , size = " + size);
        AdListRequest request = new AdListRequest(GameCoreInitializer.get().appKey, offset, size);
        final GcmEncryptResult result = DataParse.requestFormat(request);
        RetrofitHelper.create(AdListApi.class)
        .getAdList(result.requestFormat)
        .enqueue(new FloatAdInfoCallback(callback, size, listener));
        // The start event is reported after the call is enqueued, and is skipped when no listener
        // was given.
        if (null != listener) {
            listener.reportRequestStart(offset, size);
        }
    }

    /**
     * The callback passed in must be a FloatAdProvider.FloatAdCallback, because every result is
     * delivered through that cast.
     */
    private static class FloatAdInfoCallback extends EncryptCB {
        private FloatAdInfoResponse response;

        private final FloatAdProvider.FloatAdListener<AdInfo> callback;
        private final AdEventListener listener;
        private boolean hasResponse;

        @Override
        public void end(int status, boolean isSuccess) {
            if (FloatAdView.DEBUG) {
                Log.v("GameFloatAd", "end()-> status = " + status);
            }
            // Without a stored successful body or list, the caller gets null status, a null list
            // and -1 total, and no request result is reported.
            if (!hasResponse || response == null || response.list == null) {
                ((FloatAdProvider.FloatAdCallback) callback).onResult(null, null, -1);
                return;
            }
            GameSDKUtils.LOG.d("Float: " + " get float ad list."
                    + "  status  = " + response.status + " , total = " + response.total
                    + " , size = " + response.list.size());
            // A zero total with at most 100 items is taken to mean the list is complete; for
            // example, total 0 with 20 items becomes total 20.
            if (response.total == 0 && response.list.size() <= 100) {
                response.total = response.list.size();
            }
            // Ads are enabled only with status 1, and are turned off when a positive total comes
            // with an empty list.
            boolean isEnable = response.status == 1;
            if (response.total > 0 && response.list.size() == 0) {
                isEnable = false;
            }
            final List<AdInfo> list = this.response.list;
            int adCount = list == null ? 0 : list.size();
            // When disabled, the caller still gets the status, but with an empty list and -1
            // total.
            if (isEnable) {
                ((FloatAdProvider.FloatAdCallback) callback).onResult(this.response.status, list,
                        this.response.total);
            } else {
                GameSDKUtils.LOG.e("Float: AD is disable");
                ((FloatAdProvider.FloatAdCallback) callback).onResult(this.response.status, Collections.emptyList(), -1);
            }
            if (null != listener) {
                // Reached only with a response, so the result is marked as success even when ads
                // are disabled, carrying the enabled flag and item count.
                final AdResult<AdLoadResult> result = new AdResult<>(true, null, new AdLoadResult(isEnable, adCount));
                listener.reportRequestResult(result);
            }
        }

        @Override
        public void successful(boolean ok, int code, Object body) {
            FloatAdInfoResponse response = (FloatAdInfoResponse) body;
            // Only an ok, non-null body is kept. Otherwise hasResponse stays false and end() takes
            // the null path.
            if (ok && response != null) {
                this.hasResponse = true;
                this.response = response;
                if (FloatAdView.DEBUG) {
                    boolean enable = response.status == 1;
                    Log.v("GameFloatAd", "successful()-> ad switch enable = " + enable);
                }
           }
        }

        @Override
        public void unsuccessful(int code, String message, String detail) {
            // Failures are reported with the server message and no data.
            if (null != listener) {
                final AdResult<AdLoadResult> result = new AdResult<>(false, message, null);
                listener.reportRequestResult(result);
            }
        }

        private FloatAdInfoCallback(FloatAdProvider.FloatAdListener<AdInfo> callback, int size, AdEventListener listener) {
            this.callback = callback;
            this.listener = listener;
        }
    }
}
