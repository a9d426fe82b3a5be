// Stand-in for the Transsion GameCore SDK (stubs/): request body holder (plain JSON, not encrypted).
package com.transsion.gamecore.bean;

import okhttp3.RequestBody;

public class GcmEncryptResult {
    public final RequestBody requestFormat;

    public GcmEncryptResult(RequestBody requestFormat) {
        this.requestFormat = requestFormat;
    }
}
