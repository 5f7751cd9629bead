package com.getui.gtc.base.log;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Stands in for the GTC base library's Logger (not served by any registry): writes to logcat when
 * enabled, and appends to a file in the app's files dir while the named system property is "true".
 */
public class Logger {

    private final Context context;
    private String globalTag = "Gtc";
    private String fileEnableProperty;
    private boolean logcatEnable = true;
    private String logFileNameSuffix = "log";
    private int stackOffset;

    public Logger(Context context) {
        this.context = context;
    }

    public void setGlobalTag(String tag) {
        globalTag = tag;
    }

    public void setFileEnableProperty(String property) {
        fileEnableProperty = property;
    }

    public void setLogcatEnable(boolean enable) {
        logcatEnable = enable;
    }

    public void setLogFileNameSuffix(String suffix) {
        logFileNameSuffix = suffix;
    }

    /** Frames to skip above the logging call when naming the caller. */
    public void setStackOffset(int offset) {
        stackOffset = offset;
    }

    public void d(String msg) {
        log(Log.DEBUG, msg, null);
    }

    public void w(Throwable t) {
        log(Log.WARN, null, t);
    }

    public void e(String msg) {
        log(Log.ERROR, msg, null);
    }

    public void e(Throwable t) {
        log(Log.ERROR, null, t);
    }

    public void e(String msg, Throwable t) {
        log(Log.ERROR, msg, t);
    }

    private void log(int priority, String msg, Throwable t) {
        boolean toFile = fileEnableProperty != null && context != null
                && Boolean.parseBoolean(System.getProperty(fileEnableProperty));
        if (!logcatEnable && !toFile) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        StackTraceElement caller = stack[Math.min(stack.length - 1, 2 + stackOffset)];
        String text = "[" + caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber() + "] "
                + (msg == null ? "" : msg) + (t == null ? "" : "\n" + Log.getStackTraceString(t));
        if (logcatEnable) {
            Log.println(priority, globalTag, text);
        }
        if (toFile) {
            try (FileWriter out = new FileWriter(new File(context.getFilesDir(), globalTag + "-" + logFileNameSuffix + ".log"), true)) {
                out.write(System.currentTimeMillis() + " " + text + "\n");
            } catch (IOException ignored) {
                // a log that cannot be written is dropped
            }
        }
    }
}
