/*
 * An OkDialog whose fixed message asks whether to log in now.
 */
package com.jalnoria.app.view;

import android.content.Context;

public class LoginDialog extends OkDialog {

	public LoginDialog(Context context, int theme) {
		super(context, theme, "您还没有登录，是否现在登录？");
	}
}
