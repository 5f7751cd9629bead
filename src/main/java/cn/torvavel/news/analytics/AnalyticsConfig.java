/*
 * Builds one config object per analytics channel when init runs, and keeps the application context
 * for later use. Callers read the public static fields and check isEnabled before they report. TRS
 * and Shuwen are switched on or off once, from the arguments given to init. GS is checked again on
 * every call against AppConfig.appKey. All three fields stay null until init has run.
 */
package cn.torvavel.news.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.getui.gs.config.AppConfig;

/**
 * 三个统计渠道的配置：TRS、数问、个推 GS
 */
public final class AnalyticsConfig {

    private static Context context;

    /**
     * Null until init runs; each later call to init replaces all three fields.
     */
    public static Config trsConfig;
    public static ShuwenConfig shuwenConfig;
    public static GetuiConfig getuiConfig;

    private AnalyticsConfig() {
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 应用启动时调用。TRS 在 key 与地址都有时开启，数问在有 key 时开启，GS 在其 SDK 配好 appKey 时开启。
     */
    public static void init(Context context, String wmAppKey, String wmAppUrl, String shwAnalyticsKey) {
        // Keeping only the application context means the static field never holds an activity
        // alive.
        AnalyticsConfig.context = context.getApplicationContext();
        // Both values must be non-empty: a key "k" with an empty url leaves TRS disabled.
        trsConfig = new Config(!TextUtils.isEmpty(wmAppKey) && !TextUtils.isEmpty(wmAppUrl));
        shuwenConfig = new ShuwenConfig(AnalyticsConfig.context, shwAnalyticsKey);
        getuiConfig = new GetuiConfig();
    }

    public static class Config {
        private final boolean enabled;

        Config(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static final class ShuwenConfig extends Config {
        /** 应用包名 */
        public final String applicationId;
        /** 应用名 */
        public final String organization;
        private final String analyticsKey;

        ShuwenConfig(Context context, String analyticsKey) {
            // A null or empty key disables Shuwen; the key is still kept as given.
            super(!TextUtils.isEmpty(analyticsKey));
            this.analyticsKey = analyticsKey;
            applicationId = context.getPackageName();
            organization = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        }

        /** 事件上报所用的数问 key */
        public String getEventOption() {
            return analyticsKey;
        }

        public String getUserId() {
            return AnalyticsAgent.getAccountId();
        }
    }

    public static final class GetuiConfig extends Config {
        GetuiConfig() {
            super(true);
        }

        @Override
        public boolean isEnabled() {
            // Checked on every call, so GS counts as enabled as soon as its SDK has an appKey,
            // even if that happens after init.
            return !TextUtils.isEmpty(AppConfig.appKey);
        }

        public String getAccountId() {
            return AnalyticsAgent.getAccountId();
        }
    }
}
