/*
 * Shows the part-time job hub tab: a grid of category cells and four recommended jobs. Category
 * taps open ClassListActivity with a title in the "title" extra. Recommendation taps open
 * JobDetailActivity with an object from GetDataUtil under "info", the key that activity reads. On
 * resume the content stays hidden behind a spinner for one second before it is revealed, and with
 * no network it is hidden and a message is shown.
 */
package com.jalnoria.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.GetDataUtil;
import com.jalnoria.app.utils.IntentUtil;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

public class InviteFragment extends Fragment implements View.OnClickListener{

	/**
	 * Spinner that covers the one-second delay before llAll is shown.
	 */
	private Dialog progressDialogTwo;
	/**
	 * Container of all tab content; its visibility records whether the delayed reveal has already
	 * happened.
	 */
	private LinearLayout llAll;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceSatate) {
		View view = inflater.inflate(R.layout.invite, container, false);
		initView(view);
		
		return view;
	}
	
	/**
	 * Routes every tappable cell to this fragment's onClick, which tells the cells apart by view
	 * id.
	 */
	private void initView(View view) {
		((TextView)view.findViewById(R.id.tv_title)).setText("兼职");
		llAll = (LinearLayout) view.findViewById(R.id.ll_all);
		progressDialogTwo = CommonUtil.getDialog(getActivity());
		
		view.findViewById(R.id.rl_linshi).setOnClickListener(this);
		view.findViewById(R.id.rl_jiazheng).setOnClickListener(this);
		view.findViewById(R.id.rl_chuandan).setOnClickListener(this);
		view.findViewById(R.id.rl_cuxiao).setOnClickListener(this);
		view.findViewById(R.id.rl_liyi).setOnClickListener(this);
		view.findViewById(R.id.rl_wenjuan).setOnClickListener(this);
		
		view.findViewById(R.id.ll_linshi).setOnClickListener(this);
		view.findViewById(R.id.ll_jiazheng).setOnClickListener(this);
		view.findViewById(R.id.ll_chuandan).setOnClickListener(this);
		
		
		view.findViewById(R.id.ll_recommendOne).setOnClickListener(this);
		view.findViewById(R.id.ll_recommendTwo).setOnClickListener(this);
		view.findViewById(R.id.ll_recommendThree).setOnClickListener(this);
		view.findViewById(R.id.ll_recommendFour).setOnClickListener(this);
		
		
	}
	
	@Override
	public void onResume() {
		// This also runs when IndexActivity calls onResume directly on showing this tab again, so
		// the network check repeats on each return.
		MobclickAgent.onPageStart("InviteFragment");
		super.onResume();
		if(CommonUtil.isNetworkAvailable(getActivity())){
			int visibility = llAll.getVisibility();
			// Once llAll is visible, later resumes skip the spinner and the delay; the reveal is
			// scheduled only while the content is hidden.
			if(visibility!=View.VISIBLE){
				CommonUtil.startDialog(getActivity(), progressDialogTwo);
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}else {
			// INVISIBLE keeps the layout space while hiding the content; the next resume with a
			// network reveals it again through the delayed path.
			llAll.setVisibility(View.INVISIBLE);
			Toast.makeText(getActivity(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("InviteFragment");
		// onResume shows both again while the content is still hidden.
		handler.removeMessages(0);
		progressDialogTwo.cancel();
	}
	
	/**
	 * Bound to the looper of the thread that creates the fragment; message 0 ends the delay by
	 * closing the spinner and revealing the content.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressDialogTwo.cancel();
			// Drops any further message 0 queued by repeated resumes within the same second, so
			// the reveal runs once.
			handler.removeMessages(0);
			llAll.setVisibility(View.VISIBLE);
		};
	};

	@Override
	public void onClick(View v) {
		// A new bundle for each tap; each branch fills only the key its target activity reads.
		Bundle bundle = new Bundle();
		if(v.getId()==R.id.ll_linshi){
			bundle.putString("title", "附近兼职");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.ll_jiazheng) {
			bundle.putString("title", "日结兼职");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.ll_chuandan) {
			bundle.putString("title", "周末兼职");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.rl_linshi) {
			bundle.putString("title", "临时工人");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.rl_jiazheng) {
			bundle.putString("title", "家政家教");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.rl_chuandan) {
			bundle.putString("title", "传单派发");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.rl_cuxiao) {
			bundle.putString("title", "促销导购");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.rl_liyi) {
			bundle.putString("title", "礼仪模特");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.rl_wenjuan) {
			bundle.putString("title", "问卷调查");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle, true);
		}else if (v.getId()==R.id.ll_recommendOne) {
			// A new GetDataUtil for each tap supplies the recommendation passed under "info".
			bundle.putSerializable("info", new GetDataUtil().getRecommentOne());
			IntentUtil.startActivity(getActivity(), JobDetailActivity.class, bundle, true);
		}else if (v.getId()==R.id.ll_recommendTwo) {
			bundle.putSerializable("info", new GetDataUtil().getRecommentTwo());
			IntentUtil.startActivity(getActivity(), JobDetailActivity.class, bundle, true);
		}else if (v.getId()==R.id.ll_recommendThree) {
			bundle.putSerializable("info", new GetDataUtil().getRecommentThree());
			IntentUtil.startActivity(getActivity(), JobDetailActivity.class, bundle, true);
		}else if (v.getId()==R.id.ll_recommendFour) {
			bundle.putSerializable("info", new GetDataUtil().getRecommentFour());
			IntentUtil.startActivity(getActivity(), JobDetailActivity.class, bundle, true);
		}
	}
	
}
