package com.getui.gtc.base;

import android.content.Context;

/**
 * Stands in for the GTC base library's GtcProvider (not served by any registry): holds the
 * application context the SDK parts share.
 */
public final class GtcProvider {

    private static Context context;

    private GtcProvider() {
    }

    public static Context context() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }
}
