/*
 * Shows a phone-and-password login form in the shared qq_coin layout and, once both fields are
 * non-empty, stores the trimmed phone under Constants.USERNAME in shared storage. Clicks go
 * through onClick to checkEditText, which calls login only after both checks pass; login then
 * shows the progress dialog and posts a 2000 ms callback that cancels it, shows a success toast
 * and finishes. The right-hand title label opens RegisterActivity and closes this screen. onResume
 * and onPause report the screen to Umeng analytics.
 */
package com.jalnoria.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.IntentUtil;
import com.jalnoria.app.utils.SharedUtil;
import com.jalnoria.app.utils.StrUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

public class LoginRegisActivity extends Activity implements View.OnClickListener {

	private EditText etPwd,etPhone;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dialog is created before setContentView; it is only shown later, in login.
		progressDialog = CommonUtil.getDialog(LoginRegisActivity.this);
		setContentView(R.layout.qq_coin);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("登录");
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		llBack.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_qqSubmit).setOnClickListener(this);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		// RegisterActivity inflates the same layout; here the right-hand title label becomes the
		// link to registration.
		TextView tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setOnClickListener(this);
		tvRight.setText("注册");
		tvRight.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_back){
			finish();
		}else if(v.getId() == R.id.tv_qqSubmit){
			checkEditText();
		}else if(v.getId() == R.id.tv_right){
			// This screen finishes itself right after starting registration, so finishing
			// RegisterActivity returns past it to the screen that opened login.
			IntentUtil.startActivity(LoginRegisActivity.this, RegisterActivity.class, null,true);   
			finish();
		}
	}

	private void checkEditText() {
		// Both values are trimmed before they are checked, so surrounding spaces are neither
		// tested nor stored.
		String phone = etPhone.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		if(StrUtil.isEmpty(phone)){
			ToastUtil.showToast(LoginRegisActivity.this, "手机号不能为空");
		}else if(StrUtil.isEmpty(pwd)){
			ToastUtil.showToast(LoginRegisActivity.this, "密码不能为空");
		}else{
			login();
		}
	}


	private void login() {
		// The name is written before the dialog appears, so MoreFragment's onResume shows it as
		// soon as this screen closes.
		SharedUtil.putString(LoginRegisActivity.this, Constants.USERNAME, etPhone.getText().toString().trim());
		CommonUtil.startDialog(LoginRegisActivity.this, progressDialog);
		// The Handler is created on the UI thread, so the runnable runs there two seconds later
		// and may touch the dialog and finish the activity.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				progressDialog.cancel();
				ToastUtil.showToast(LoginRegisActivity.this, "登录成功");
				finish();
			}
		}, 2000);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
