/*
 * Both start methods build their intent through intent() and then apply the slide only when anim
 * is true.
 */
package com.jalnoria.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens with an optional bundle of extras; anim slides the new screen in.
 */
public class IntentUtil {

	public static void startActivity(Activity activity, Class<?> cls, Bundle bundle, boolean anim) {
		activity.startActivity(intent(activity, cls, bundle));
		// overridePendingTransition affects the transition just requested, so slide must run after
		// the start call.
		slide(activity, anim);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, boolean anim, int requestCode) {
		activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
		slide(activity, anim);
	}

	private static Intent intent(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		// A null bundle simply means no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		return intent;
	}

	private static void slide(Activity activity, boolean anim) {
		if (anim) {
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
