// Stands in for Walle's channel reader (not served by any registry): the packager writes the channel
// into the installed APK; here it is read from the APK's zip comment ("channel=<name>"), else the default.
package com.meituan.android.walle;

import android.content.Context;

import java.util.zip.ZipFile;

public class WalleChannelReader {

    public static String getChannel(Context context, String defaultChannel) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        if (sourceDir != null) {
            try (ZipFile apk = new ZipFile(sourceDir)) {
                // Walle reads the APK Signing Block; this stub reads only the zip comment.
                String comment = apk.getComment();
                if (comment != null && comment.startsWith("channel=")) {
                    return comment.substring("channel=".length()).trim();
                }
            } catch (Exception ignored) {
            }
        }
        return defaultChannel;
    }
}
