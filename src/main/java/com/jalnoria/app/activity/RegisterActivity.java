/*
 * Takes a phone number and a password entered twice, reusing the qq_coin layout of
 * LoginRegisActivity. checkEditText calls register once the trimmed phone, password and repeat are
 * all non-empty. register stores the phone under Constants.USERNAME, shows the progress dialog,
 * and after 2000 ms cancels it, shows a success toast and finishes. onResume and onPause make the
 * same analytics calls as the login screen.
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
import com.jalnoria.app.utils.SharedUtil;
import com.jalnoria.app.utils.StrUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends Activity implements View.OnClickListener {

	private EditText etPwd,etPhone,etPwdAgain;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = CommonUtil.getDialog(RegisterActivity.this);
		setContentView(R.layout.qq_coin);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("注册");
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		llBack.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_qqSubmit).setOnClickListener(this);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		etPwdAgain = (EditText) findViewById(R.id.et_pwdAgain);
		// Only this screen sets ll_again visible; LoginRegisActivity inflates the same layout and
		// leaves this row as it was inflated.
		findViewById(R.id.ll_again).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_back){
			finish();
		}else if(v.getId() == R.id.tv_qqSubmit){
			checkEditText();
		}
	}

	private void checkEditText() {
		String phone = etPhone.getText().toString().trim();
		String pwd = etPwd.getText().toString().trim();
		String pwdAgain = etPwdAgain.getText().toString().trim();
		if(StrUtil.isEmpty(phone)){
			ToastUtil.showToast(RegisterActivity.this, "手机号不能为空");
		}else if(StrUtil.isEmpty(pwd)){
			ToastUtil.showToast(RegisterActivity.this, "密码不能为空");
		}else{
			// Reached only when phone and password are both filled; an empty repeat stops
			// registration with its own toast.
			if(StrUtil.isEmpty(pwdAgain)){
				ToastUtil.showToast(RegisterActivity.this, "重复密码不能为空");
			}else{
				register();
			}
		}
	}


	private void register() {
		// Using the same key as login means MoreFragment shows this phone on return. Finishing
		// goes back past the login screen, which closed itself when it opened this one.
		SharedUtil.putString(RegisterActivity.this, Constants.USERNAME, etPhone.getText().toString().trim());
		CommonUtil.startDialog(RegisterActivity.this, progressDialog);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				progressDialog.cancel();
				ToastUtil.showToast(RegisterActivity.this, "注册成功");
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
