package com.jalnoria.app.view;

import android.content.Context;

/**
 * Asks before the app exits, naming the balance that stays in the account.
 */
public class ExitDialog extends OkDialog {

	public ExitDialog(Context context, int theme, double balance) {
		// Two decimals, so a balance of 3.5 reads 3.50.
		super(context, theme, String.format("您的余额为%.2f元，确定要退出吗？", balance));
	}
}
