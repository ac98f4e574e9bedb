/*
 * Shows a list of job entries chosen by the "title" string extra and opens a detail screen for the
 * one tapped. onCreate reads the extra, shows a progress dialog and posts a delayed message. The
 * handler then closes the dialog and calls initView, which fills the list from GetDataUtil or from
 * stored name lists. The lists field is set only in initView and is read by onItemClick by row
 * position, so the two must stay aligned.
 */
package com.jalnoria.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnoria.app.adapter.ZhiWeiAdapter;
import com.jalnoria.app.bean.ZhiWeiInfo;
import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.Constants;
import com.jalnoria.app.utils.GetDataUtil;
import com.jalnoria.app.utils.IntentUtil;
import com.jalnoria.app.utils.SharedUtil;
import com.chashi.app.R;

import java.util.ArrayList;
import java.util.List;

public class ClassListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Category key from the launching intent; initView compares it against fixed strings to choose
     * the data source.
     */
    private String                   title;
    /**
     * Rows backing the adapter; onItemClick indexes into it with the clicked position.
     */
    private List<ZhiWeiInfo>         lists;
    private ListView                 listView;
    private ZhiWeiAdapter            adapter;
    private Dialog                   progressDialogTwo;
    /**
     * Runs on the thread that created the activity; message 0 is the only one sent, and its
     * arrival is what builds the screen.
     */
    private Handler                  handler  = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialogTwo.cancel();
            // Drops any other pending message 0 so initView is not run a second time.
            handler.removeMessages(0);
            initView();
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classlist);
        getBundle();
        progressDialogTwo = CommonUtil.getDialog(this);
        CommonUtil.startDialog(this, progressDialogTwo);
        // The list is built only when this message arrives 1500 ms later, so the dialog stays up
        // for that time and the views stay empty until then.
        handler.sendEmptyMessageDelayed(0, 1500);
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        LinearLayout llBack = (LinearLayout) findViewById(R.id.ll_back);
        llBack.setOnClickListener(this);
        llBack.setVisibility(View.VISIBLE);
        GetDataUtil getDataUtil = new GetDataUtil();
        // Several titles share one data source; for example, two different titles both load
        // getLinshi.
        if (title.equals("综合服务")) {
            lists = getDataUtil.getZongHeList();
        } else if (title.equals("临时工人")) {
            lists = getDataUtil.getLinshi();
        } else if (title.equals("家政家教")) {
            lists = getDataUtil.getJiaZheng();
        } else if (title.equals("传单派发")) {
            lists = getDataUtil.getChandan();
        } else if (title.equals("附近兼职")) {
            lists = getDataUtil.getLinshi();
        } else if (title.equals("日结兼职")) {
            lists = getDataUtil.getJiaZheng();
        } else if (title.equals("周末兼职")) {
            lists = getDataUtil.getChandan();
        } else if (title.equals("促销导购")) {
            lists = getDataUtil.getCuxiao();
        } else if (title.equals("礼仪模特")) {
            lists = getDataUtil.getLiyi();
        } else if (title.equals("问卷调查")) {
            lists = getDataUtil.getWenJuan();
        } else if (title.equals("推荐")) {
            lists = getDataUtil.getWenJuan();
        } else if (title.equals("collect")) {
            tvTitle.setText("收藏记录");
            List<ZhiWeiInfo> tempList = getDataUtil.getZongHeList();
            String content = SharedUtil.getString(this, Constants.COLLECT);
            lists = new ArrayList<ZhiWeiInfo>();
            // A missing stored value leaves the list empty rather than null.
            if (content != null) {
                // Each stored name adds the first job whose name equals it, so "A,B" yields two
                // rows in that order; an unknown name adds nothing, and a name stored twice adds
                // the same job twice.
                String[] split = content.split(",");
                for (int i = 0; i < split.length; i++) {
                    String c = split[i];
                    for (ZhiWeiInfo in : tempList) {
                        if (c.equals(in.getZhiweiName())) {
                            lists.add(in);
                            break;
                        }
                    }
                }
            }
        } else if (title.equals("look")) {
            tvTitle.setText("查看记录");
            List<ZhiWeiInfo> tempList = getDataUtil.getZongHeList();
            String content = SharedUtil.getString(this, Constants.LOOK);
            lists = new ArrayList<ZhiWeiInfo>();
            if (content != null) {
                String[] split = content.split(",");
                for (int i = 0; i < split.length; i++) {
                    String c = split[i];
                    for (ZhiWeiInfo in : tempList) {
                        if (c.equals(in.getZhiweiName())) {
                            lists.add(in);
                            break;
                        }
                    }
                }
            }
        }

        listView = (ListView) findViewById(R.id.lv_listView);
        // Built after lists is chosen, so the adapter shows whatever the matching branch produced.
        adapter = new ZhiWeiAdapter(ClassListActivity.this, lists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void getBundle() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // The back control in the header only closes this screen.
                ClassListActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes lists directly, since the adapter was built from the same list.
        ZhiWeiInfo zhiWeiInfo = lists.get(position);
        Bundle bundle = new Bundle();
        // The job is passed under the "info" key as a Serializable for JobDetailActivity to read.
        bundle.putSerializable("info", zhiWeiInfo);
        IntentUtil.startActivity(ClassListActivity.this, JobDetailActivity.class, bundle, true);
    }

}
