/*
 * Maps each kind of reported object to the fixed code string that is sent instead of the enum
 * name.
 */
package cn.torvavel.news.analytics;

/**
 * 统计上报的对象类型，code 为上报值
 */
public enum ObjectType {
    NEWS("C01"),
    VIDEO("C02"),
    SERVICE("C03");

    private final String code;

    ObjectType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
