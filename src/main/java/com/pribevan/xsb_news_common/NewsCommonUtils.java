/*
 * Static helpers shared by the news screens. It builds the connectivity-change broadcast filter,
 * does a null-safe list emptiness check and holds one Player. The Player only tracks whether start
 * or pause was called last.
 */
package com.pribevan.xsb_news_common;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;

public class NewsCommonUtils {
    /**
     * Created once when the class loads and returned to every caller, so all screens read and flip
     * the same playing flag.
     */
    private static final Player player = new Player();

    public static IntentFilter getNetworkChangeFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * The news screens' shared video player.
     */
    public static Player getPlayer() {
        return player;
    }

    public static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static class Player {
        boolean playing;

        public void start() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
