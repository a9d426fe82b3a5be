package com.lansara.analytics.transsion;

public final class R {
    private R() {}
}
