/*
 * Shows one job's details from the serialized "info" extra after a two-second spinner. Each
 * opening adds the job name to a comma-joined history under Constants.LOOK. The user can dial the
 * contact number or add the job name to a comma-joined favourites list under Constants.COLLECT.
 * The views are filled only when the delayed handler message arrives, and onDestroy removes that
 * message so it cannot fire after the activity is gone.
 */
package com.jalnoria.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoria.app.bean.ZhiWeiInfo;
import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.SharedUtil;
import com.jalnoria.app.utils.StrUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.chashi.app.R;

import java.util.Arrays;

public class JobDetailActivity extends Activity implements View.OnClickListener{

	private ZhiWeiInfo info;
	private Dialog progressDialogTwo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_detail);
		// The extra must be present, because its job name is used right below and by every view in
		// initView.
		info = (ZhiWeiInfo) getIntent().getSerializableExtra("info");
		String content = SharedUtil.getString(this, Constants.LOOK);
		// The name is added on every opening, so the history keeps repeats in viewing order, for
		// example "A", then "A,B", then "A,B,A".
		if(StrUtil.isEmpty(content)){
			content = info.getZhiweiName();
		}else{
			content = content+","+info.getZhiweiName();
		}
		SharedUtil.putString(this, Constants.LOOK, content);
		
		progressDialogTwo = CommonUtil.getDialog(this);
		// initView runs only from the handler two seconds later, so the layout shows no job data
		// until then.
		CommonUtil.startDialog(this, progressDialogTwo);
		handler.sendEmptyMessageDelayed(0, 2000);
		
	}
	
	@Override
	protected void onDestroy() {
		// Removing the pending message keeps initView from running on a destroyed activity;
		// dismiss closes the spinner if it is still up.
		handler.removeMessages(0);
		progressDialogTwo.dismiss();
		super.onDestroy();
	}

	private void initView() {
		((TextView)findViewById(R.id.tv_title)).setText(info.getZhiweiName());
		LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
		llBack.setOnClickListener(this);
		llBack.setVisibility(View.VISIBLE);
		
		TextView tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setText("收藏信息");
		tvRight.setTextSize(16);
		tvRight.setOnClickListener(this);
		tvRight.setVisibility(View.VISIBLE);
		
		((TextView)findViewById(R.id.tv_zhiweiName)).setText(info.getZhiweiName());
		((TextView)findViewById(R.id.tv_diQu)).setText(info.getDiQu());
		((TextView)findViewById(R.id.tv_publishTime)).setText(info.getPublishTime());
		((TextView)findViewById(R.id.tv_lookNumber)).setText(info.getLookNumber());
		
		((TextView)findViewById(R.id.tv_money)).setText(info.getMoney());
		((TextView)findViewById(R.id.tv_workTime)).setText(info.getWorkTime());
		((TextView)findViewById(R.id.tv_companyName)).setText(info.getCompanyName());
		((TextView)findViewById(R.id.tv_zhaoNumber)).setText(info.getZhaoNumber());
		
		((TextView)findViewById(R.id.tv_relName)).setText(info.getRelationPerson());
		((TextView)findViewById(R.id.tv_phone)).setText(info.getPhone());
		findViewById(R.id.tv_callPhone).setOnClickListener(this);
		
		((TextView)findViewById(R.id.tv_jobDescription)).setText(info.getPositionDescrition());
		((TextView)findViewById(R.id.tv_guimo)).setText(info.getGuimo());
		((TextView)findViewById(R.id.tv_xingzhi)).setText(info.getXingzhi());
		((TextView)findViewById(R.id.tv_hangye)).setText(info.getHangye());
		
		((TextView)findViewById(R.id.tv_address)).setText(info.getCompanyAddress());
		((TextView)findViewById(R.id.tv_introduce)).setText(info.getIntroduce());
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_callPhone){
			// Opens the dialer with the trimmed number filled in, without placing the call itself.
			Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+info.getPhone().trim()));
			startActivity(intent);
		}else if(v.getId()==R.id.ll_back){
			finish();
		}else if(v.getId()==R.id.tv_right){
			//收藏职位
			String content = SharedUtil.getString(this, Constants.COLLECT);
			if(StrUtil.isEmpty(content)){
				content = info.getZhiweiName();
			}else if(!Arrays.asList(content.split(",")).contains(info.getZhiweiName())){
				content = content+","+info.getZhiweiName();
			}
			SharedUtil.putString(this, Constants.COLLECT, content);
			
			// The save has already happened; the spinner and the toast two seconds later only
			// confirm it.
			CommonUtil.startDialog(this, progressDialogTwo);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressDialogTwo.cancel();
					ToastUtil.showToast(JobDetailActivity.this, "收藏成功");
				}
			}, 2000);
		}
		
	}
	
	/**
	 * Message 0, sent from onCreate, closes the spinner and fills the views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialogTwo.cancel();
			handler.removeMessages(0);
			initView();
		};
	};
	
}
