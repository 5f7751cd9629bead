package com.getui.gtc.base.http;

import okhttp3.Interceptor;

/**
 * Stands in for the GTC base library's Request (not served by any registry): an OkHttp request plus
 * the interceptor that encrypts it on the way out.
 */
public final class Request {

    final okhttp3.Request request;
    final Interceptor cryptInterceptor;

    private Request(okhttp3.Request request, Interceptor cryptInterceptor) {
        this.request = request;
        this.cryptInterceptor = cryptInterceptor;
    }

    public static final class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        private String method = "GET";
        private RequestBody body;
        private Interceptor cryptInterceptor;

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public Builder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Builder cryptInterceptor(Interceptor interceptor) {
            cryptInterceptor = interceptor;
            return this;
        }

        public Request build() {
            return new Request(builder.method(method, body == null ? null : body.body).build(), cryptInterceptor);
        }
    }
}
