/*
 * Shows a message with two buttons that both close the dialog. Only OK then calls the listener,
 * which is set after construction.
 */
package com.jalnoria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chashi.app.R;
import com.jalnoria.app.interfaces.OkClickInter;

/**
 * A message with 取消 and 确定; 确定 closes the dialog and calls the ok listener.
 */
public class OkDialog extends Dialog implements View.OnClickListener {

	/**
	 * Null until setOkListener is called; until then OK only closes the dialog.
	 */
	private OkClickInter okListener;

	public OkDialog(Context context, int theme, String message) {
		super(context, theme);
		setContentView(R.layout.dialog_ok);
		((TextView) findViewById(R.id.tv_message)).setText(message);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	public void setOkListener(OkClickInter okListener) {
		this.okListener = okListener;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, whichever button was pressed, so it is already closed
		// when the listener runs and the listener may open another dialog or finish the screen.
		dismiss();
		if (v.getId() == R.id.tv_ok && okListener != null) {
			okListener.ok();
		}
	}
}
