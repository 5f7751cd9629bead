package com.zjrb.a.a.a;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Stands in for the zjrb image loader's request chain (com.zjrb.a.a.a.b), which no registry serves:
 * a(view) = Glide.with, c(url) = load, d(size) = override (Integer.MIN_VALUE is Glide's original size),
 * m() = dontAnimate, a(imageView) = into. It hands each step on to Glide.
 */
public class b {

    public static Request a(View view) {
        return new Request(Glide.with(view));
    }

    public static class Request {
        private final RequestManager manager;
        private RequestBuilder<Drawable> builder;

        Request(RequestManager manager) {
            this.manager = manager;
        }

        public Request c(String url) {
            builder = manager.load(url);
            return this;
        }

        public Request d(int size) {
            builder = builder.override(size);
            return this;
        }

        public Request m() {
            builder = builder.dontAnimate();
            return this;
        }

        public void a(ImageView view) {
            builder.into(view);
        }
    }
}
