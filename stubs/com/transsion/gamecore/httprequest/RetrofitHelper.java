// Stand-in for the Transsion GameCore SDK (stubs/): builds Retrofit APIs against HostEnv.
package com.transsion.gamecore.httprequest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    public static <T> T create(Class<T> api) {
        return new Retrofit.Builder()
                .baseUrl(HostEnv.getHost())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }
}
