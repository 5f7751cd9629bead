package com.getui.gtc.base.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stands in for the GTC base library's HTTP client (not served by any registry); hands on to OkHttp,
 * adding a request's crypt interceptor for that call.
 */
public final class GtcHttpClient {

    private final OkHttpClient client;

    public GtcHttpClient(long timeoutMillis) {
        client = new OkHttpClient.Builder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public Call newCall(Request request) {
        OkHttpClient c = request.cryptInterceptor == null ? client
                : client.newBuilder().addInterceptor(request.cryptInterceptor).build();
        return new Call(c.newCall(request.request));
    }

    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public Response execute() throws IOException {
            return new Response(call.execute());
        }
    }
}
