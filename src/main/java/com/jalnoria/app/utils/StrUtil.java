/*
 * Null and zero-length strings are empty, while a string of only spaces is not.
 */
package com.jalnoria.app.utils;

public class StrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
