/*
 * An OkDialog whose fixed message offers to update to a new version.
 */
package com.jalnoria.app.view;

import android.content.Context;

public class UpdateDialog extends OkDialog {

	public UpdateDialog(Context context, int theme) {
		super(context, theme, "发现新版本，是否立即更新？");
	}
}
