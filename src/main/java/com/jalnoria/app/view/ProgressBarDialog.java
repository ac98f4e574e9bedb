package com.jalnoria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chashi.app.R;

/**
 * Download progress: a bar and the percentage done.
 */
public class ProgressBarDialog extends Dialog {

	private final ProgressBar progressBar;
	private final TextView tvProgress;

	public ProgressBarDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_progressbar);
		progressBar = (ProgressBar) findViewById(R.id.pb_progress);
		tvProgress = (TextView) findViewById(R.id.tv_progress);
	}

	/** count is the whole size, current what has arrived; an unknown size (count <= 0) keeps the bar moving. */
	public void setProgressBar(int count, int current) {
		progressBar.setIndeterminate(count <= 0);
		// An unknown size leaves the bar's numbers and its text as they were.
		if (count > 0) {
			progressBar.setMax(count);
			progressBar.setProgress(current);
			// current * 100L widens to long so that large sizes cannot overflow: 30,000,000 of
			// 60,000,000 bytes gives 50%.
			tvProgress.setText("正在下载 " + (int) (current * 100L / count) + "%");
		}
	}
}
