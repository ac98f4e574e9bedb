package com.jalnoria.app.utils;

/**
 * Addresses of the app's backend. The server is the system property "jalnoria.server", by
 * default port 8765 on this machine.
 */
public class Config {

	/**
	 * Read once, when the class loads; setting the property later changes nothing.
	 */
	public static final String SERVER = System.getProperty("jalnoria.server", "http://127.0.0.1:8765");
	public static final String SHOW_UPDATE = SERVER + "/show_update";
	public static final String DOWN_APK = SERVER + "/download/app.apk";
}
