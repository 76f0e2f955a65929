package com.lornelia.util;

/**
 * 应用配置
 */
public class AppConfig {

	/**
	 * 云服务地址（如 http://127.0.0.1:8080）。是一项设置：取系统属性 cloud.server，启动和测试把它指向本机的服务。
	 */
	public static String serverUrl = System.getProperty("cloud.server", "");

	/** 同一手机号两次发送验证码的最小间隔（秒） */
	public static final int RESEND_INTERVAL_SECONDS = 60;

	/** 是否使用临时账户（temporaryName / temporaryServer）操作云电脑 */
	public static boolean useTemporaryAccount = false;
}
