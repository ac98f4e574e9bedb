/*
 * Builds the profile tab: a title, the app version from CommonUtil.getVersion, a user-name row and
 * several tappable rows. Each onResume re-reads Constants.USERNAME from shared storage, so a name
 * saved by the login or register screen appears on return; with no stored name the row shows a
 * login/register prompt instead. Clicks open QuestionActivity, LoginRegisActivity, or
 * ClassListActivity with a "title" extra. The version row shows the progress dialog for two
 * seconds when a network is available and then reports the version as current. onResume and
 * onPause bracket the page for Umeng analytics.
 */
package com.jalnoria.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.IntentUtil;
import com.jalnoria.app.utils.SharedUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

public class MoreFragment extends Fragment implements View.OnClickListener {

	private Dialog progressDialog;
	private TextView tvUserName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvTitle.setText("我的");
		TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
		tvVersion.setText(CommonUtil.getVersion(getActivity()));
		tvUserName = (TextView) view.findViewById(R.id.tv_userName);
		// Created once per inflated view and reused by every tap on the version row.
		progressDialog = CommonUtil.getDialog(getActivity());
		view.findViewById(R.id.rl_currentVersion).setOnClickListener(this);
		view.findViewById(R.id.rl_question).setOnClickListener(this);
		view.findViewById(R.id.rl_collect).setOnClickListener(this);
		view.findViewById(R.id.rl_look).setOnClickListener(this);
		view.findViewById(R.id.ll_login).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		getData();
		MobclickAgent.onPageStart("MoreFragment");
		super.onResume();
		// Read on every return to the tab rather than once in initView, so the row picks up logins
		// and registrations made in other activities.
		String userName = SharedUtil.getString(getActivity(), Constants.USERNAME);
		if(!TextUtils.isEmpty(userName)){
			tvUserName.setText(userName);
		}else{
			tvUserName.setText("登录 | 注册");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreFragment");
	}

	private void getData() {
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.rl_question){
			IntentUtil.startActivity(getActivity(), QuestionActivity.class, null,true);
		}else if(v.getId() == R.id.rl_currentVersion){
			// Without a network a long Toast is shown directly and no dialog is opened.
			if(CommonUtil.isNetworkAvailable(getActivity())){
				CommonUtil.startDialog(getActivity(), progressDialog);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						progressDialog.cancel();
						ToastUtil.showToast(getActivity(), "已是最新版本");
					}
				}, 2000);
			}else{
				Toast.makeText(getActivity(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
			}
		}else if(v.getId() == R.id.rl_collect){
			// Both list rows open the same ClassListActivity; only the "title" string, collect or
			// look, tells them apart.
			Bundle bundle = new Bundle();
			bundle.putString("title", "collect");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle,true);
		}else if(v.getId() == R.id.rl_look){
			Bundle bundle = new Bundle();
			bundle.putString("title", "look");
			IntentUtil.startActivity(getActivity(), ClassListActivity.class, bundle,true);
		}else if(v.getId() == R.id.ll_login){
			IntentUtil.startActivity(getActivity(), LoginRegisActivity.class, null,true);
		}
	}

}
