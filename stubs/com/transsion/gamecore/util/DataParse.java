// Stand-in for the Transsion GameCore SDK (stubs/): turns a request object into a JSON body.
package com.transsion.gamecore.util;

import com.google.gson.Gson;
import com.transsion.gamecore.bean.GcmEncryptResult;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DataParse {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static GcmEncryptResult requestFormat(Object request) {
        if (request == null) {
            return null;
        }
        return new GcmEncryptResult(RequestBody.create(JSON, new Gson().toJson(request)));
    }
}
