/*
 * Retrofit endpoint that posts to ad/list and returns the float-ad list as a FloatAdInfoResponse.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.bean.FloatAdInfoResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AdListApi {
    @POST("ad/list")
    Call<FloatAdInfoResponse> getAdList(@Body RequestBody body);
}
