// Stands in for the zjrb image helper's ImageLoader (not served by any registry): hands on to Glide.
package com.zjrb.core.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
