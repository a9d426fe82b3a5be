/*
 * Retrofit endpoint that posts to ad/config and returns the raw body, which the callback
 * validates.
 */
package com.transsion.gamead.proguard;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdConfigApi {
    @POST("ad/config")
    Call<ResponseBody> getAdConfig(@Body RequestBody body);
}
