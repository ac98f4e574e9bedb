package com.jalnoria.app.utils;

/**
 * Keys of the values kept in SharedUtil.
 */
public class Constants {

	/**
	 * Name of the signed-in user, shown on the mine tab.
	 */
	public static final String USERNAME = "userName";
	/** Comma-joined names of the collected jobs. */
	public static final String COLLECT = "collect";
	/** Comma-joined names of the viewed jobs. */
	public static final String LOOK = "look";
}
