/*
 * Shows a policy screen with the same flow as NotifyActivity but with the zhengce layout and its
 * own title. onCreate opens the progress dialog and queues message 0 for two seconds later; its
 * handler cancels the dialog and then runs initView, which sets the title, wires the back button
 * and reveals ll_content. onDestroy removes the pending message and dismisses the dialog, so
 * initView never runs after the screen is gone.
 */
package com.jalnoria.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.app.bean.ZhiWeiInfo;
import com.jalnoria.app.utils.CommonUtil;
import com.chashi.app.R;

public class ZhengCeActivity extends Activity implements View.OnClickListener {

	private ZhiWeiInfo info;
	private Dialog progressDialogTwo;
	/**
	 * Built during field initialisation on the UI thread, so handleMessage can safely change views
	 * there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialogTwo.cancel();
			handler.removeMessages(0);
			initView();
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhengce);
		progressDialogTwo = CommonUtil.getDialog(ZhengCeActivity.this);
		CommonUtil.startDialog(ZhengCeActivity.this, progressDialogTwo);
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		progressDialogTwo.dismiss();
		super.onDestroy();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("政策");
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		llBack.setVisibility(View.VISIBLE);
		findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_back){
			finish();
		}
	}

}
