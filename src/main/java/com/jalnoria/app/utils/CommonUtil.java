package com.jalnoria.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ProgressBar;

import com.chashi.app.R;

import java.io.File;

/**
 * Static helpers for screens: a spinner dialog the user cannot dismiss, lookups of connectivity
 * and of the version name, and handing a downloaded file to the system installer.
 */
public class CommonUtil {

	/** A waiting spinner; startDialog shows it and the caller cancels it. */
	public static Dialog getDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.MyDialog);
		dialog.setContentView(new ProgressBar(context));
		// Since the dialog is not cancelable, back cannot close it, so the caller must dismiss it
		// when the work ends.
		dialog.setCancelable(false);
		return dialog;
	}

	/** Shows the dialog unless it is already showing or its screen is closing. */
	public static void startDialog(Activity activity, Dialog dialog) {
		// The finishing check keeps a window from opening over a closing screen. The isShowing
		// check makes repeated calls harmless.
		if (!dialog.isShowing() && !activity.isFinishing()) {
			dialog.show();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as offline, just like a network
		// that exists but is not connected.
		return info != null && info.isConnected();
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string rather than throwing.
			return "";
		}
	}

	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK lets a context that is not an activity start the installer.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
