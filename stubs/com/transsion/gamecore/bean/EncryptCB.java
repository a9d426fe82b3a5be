// Stand-in for the Transsion GameCore SDK (stubs/): Retrofit callback split into result hooks.
package com.transsion.gamecore.bean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class EncryptCB<T> implements Callback<T> {
    public abstract void successful(boolean ok, int code, T body);

    public abstract void unsuccessful(int code, String message, String detail);

    public abstract void end(int status, boolean isSuccess);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        int code = response.code();
        if (response.isSuccessful()) {
            successful(true, code, response.body());
        } else {
            String detail = "";
            try {
                if (response.errorBody() != null) detail = response.errorBody().string();
            } catch (Exception ignored) {
            }
            unsuccessful(code, response.message(), detail);
        }
        end(code, response.isSuccessful());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        unsuccessful(-1, t.getMessage(), t.getClass().getSimpleName());
        end(-1, false);
    }
}
