package com.getui.gtc.base.http;

/**
 * Stands in for the GTC base library's MediaType (not served by any registry); hands on to OkHttp.
 */
public final class MediaType {

    final okhttp3.MediaType type;

    private MediaType(okhttp3.MediaType type) {
        this.type = type;
    }

    public static MediaType parse(String type) {
        return new MediaType(okhttp3.MediaType.parse(type));
    }
}
