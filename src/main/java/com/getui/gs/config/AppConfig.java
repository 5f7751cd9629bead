/*
 * Global settings of the GS SDK that its other classes read. GsManager.init fills packageName,
 * versionName and launchType; the app sets the rest beforehand.
 */
package com.getui.gs.config;

/**
 * SDK 全局配置
 */
public final class AppConfig {

	/** 上传服务地址（scheme://host[:port]，不带结尾的 /） */
	public static String apiDomain;
	public static String appKey;
	/** 明文 http 上传时加密用的 RSA 公钥（Base64 X.509） */
	public static String publicKey;
	public static String packageName;
	public static String installChannel;
	public static String versionName;
	/** 1: 由应用启动初始化，首个会话带上启动时间 */
	public static int launchType;
	/** 1: 首次安装（ConfigTable 写入首次安装时间时置位） */
	public static int initState;

	private AppConfig() {
	}
}
