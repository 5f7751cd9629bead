package com.getui.gtc.base.http;

import okhttp3.ResponseBody;

/**
 * Stands in for the GTC base library's Response (not served by any registry); hands on to OkHttp.
 */
public final class Response {

    private final okhttp3.Response response;

    Response(okhttp3.Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public ResponseBody body() {
        return response.body();
    }
}
