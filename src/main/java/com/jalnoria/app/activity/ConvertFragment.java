/*
 * Shows the publish tab, whose content text is visible only when a user name is stored; otherwise
 * it hides the text and opens the login screen. The check runs from initView, so it happens each
 * time the view is created, not on every resume. Page start and end events go to the analytics
 * agent in onResume and onPause.
 */
package com.jalnoria.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.IntentUtil;
import com.jalnoria.app.utils.SharedUtil;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

public class ConvertFragment extends Fragment implements View.OnClickListener {

    TextView tvContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.account, container, false);

        initView(view);

        return view;

    }

    private void initView(View view) {

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("发布");
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        inClick();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ConvertFragment");
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    public void inClick() {
        // An empty or missing stored name counts as logged out, since TextUtils.isEmpty covers
        // both.
        String userName = SharedUtil.getString(getActivity(), Constants.USERNAME);
        if (!TextUtils.isEmpty(userName)) {
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
            IntentUtil.startActivity(getActivity(), LoginRegisActivity.class, null, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ConvertFragment");
    }
}
