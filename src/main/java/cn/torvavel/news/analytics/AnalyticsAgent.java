/*
 * Keeps the signed-in account id in a volatile static, so the channel configs on any thread read
 * the latest value set here.
 */
package cn.torvavel.news.analytics;

/**
 * 当前登录账号，供各统计渠道上报
 */
public final class AnalyticsAgent {

    private static volatile String accountId;

    private AnalyticsAgent() {
    }

    public static void setAccountId(String id) {
        accountId = id;
    }

    static String getAccountId() {
        return accountId;
    }
}
