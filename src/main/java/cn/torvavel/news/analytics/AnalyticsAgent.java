package cn.torvavel.news.analytics;

/**
 * The account the analytics report events under.
 */
public class AnalyticsAgent {
    static String accountId;

    public static void setAccountId(String id) {
        accountId = id;
    }
}
