package com.getui.gtc.base.http;

/**
 * Stands in for the GTC base library's RequestBody (not served by any registry); hands on to OkHttp.
 */
public final class RequestBody {

    final okhttp3.RequestBody body;

    private RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(type.type, content));
    }
}
