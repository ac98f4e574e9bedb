/*
 * Collects feedback text and a QQ number from two fields in the question layout. The submit button
 * runs submitQuestion, which needs both trimmed values to be non-empty. It then shows the progress
 * dialog, and after 3000 ms cancels it, shows a success toast, clears both fields and finishes.
 * The back button finishes at once, and onResume and onPause report to Umeng analytics.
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
import com.jalnoria.app.utils.StrUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

public class QuestionActivity extends Activity implements View.OnClickListener {

	private EditText etQuestion,etQQ;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		progressDialog = CommonUtil.getDialog(QuestionActivity.this);
		initView();
	}

	private void initView() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("问题反馈");
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		llBack.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_submitQuestion).setOnClickListener(this);
		etQuestion = (EditText) findViewById(R.id.et_question);
		etQQ = (EditText) findViewById(R.id.et_qq);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ll_back){
			finish();
		}else if(v.getId() == R.id.tv_submitQuestion){
			submitQuestion();
		}
	}

	private void submitQuestion() {
		String question = etQuestion.getText().toString().trim();
		String qq = etQQ.getText().toString().trim();
		// Feedback is checked before QQ, so when both are empty only the feedback toast appears.
		if(StrUtil.isEmpty(question)){
			ToastUtil.showToast(QuestionActivity.this, "反馈内容不能为空");
		}else if(StrUtil.isEmpty(qq)){
			ToastUtil.showToast(QuestionActivity.this, "QQ不能为空");
		}else{
			CommonUtil.startDialog(QuestionActivity.this, progressDialog);
			// The fields are cleared inside the delayed runnable rather than at submit time, so
			// the text stays visible while the dialog is up.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					progressDialog.cancel();
					ToastUtil.showToast(QuestionActivity.this, "提交成功");
					etQQ.setText("");
					etQuestion.setText("");
					finish();
				}
			}, 3000);
		}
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
