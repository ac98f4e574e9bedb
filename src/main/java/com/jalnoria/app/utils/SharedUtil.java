/*
 * Both methods use the same private preferences file named by NAME, so any key written by
 * putString is read back by getString.
 */
package com.jalnoria.app.utils;

import android.content.Context;

public class SharedUtil {

	private static final String NAME = "config";

	/** Returns null when the key was never stored. */
	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored by the time the call returns.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
