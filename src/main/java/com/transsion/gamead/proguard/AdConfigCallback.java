/*
 * Handles the config server's answer. A response counts only if it is successful, has a body and
 * parses as JSON. In that case it is saved under sp.key.adconfig, the back intercept is parsed,
 * requestState becomes 2 and the task reports success. Any other outcome goes through onFailure,
 * which resets requestState to 0 and reports the failure.
 */
package com.transsion.gamead.proguard;

import com.transsion.game.datastore.sp.EncryptedSpUtil;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores a good answer of the config server for the next start and applies its back intercept now.
 */
class AdConfigCallback implements Callback<ResponseBody> {
    private final ConfigTask task;

    AdConfigCallback(ConfigTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        final String body;
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            body = response.body().string();
            // Parsed only to validate: a body that is not a JSON object goes to onFailure and is
            // never stored.
            new JSONObject(body);
        } catch (Exception e) {
            onFailure(call, e);
            return;
        }
        // The config is stored before it is applied and before requestState changes.
        EncryptedSpUtil.getSecuritySp().edit().putString("sp.key.adconfig", body).commit();
        AdConfigManager.parseBackIntercept(body);
        AdConfigManager.requestState = 2;
        AdLog.debug("GAD_Process", "Ad config synced.");
        if (task != null) {
            task.putStatus("success", "").report();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        AdConfigManager.requestState = 0;
        AdLog.error("GAD_Process", "Ad config sync failed: " + t);
        if (task != null) {
            // String.valueOf turns a null message into the text "null" instead of passing null.
            task.putStatus("fail", String.valueOf(t.getMessage())).report();
        }
    }
}
