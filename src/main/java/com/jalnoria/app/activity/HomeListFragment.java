/*
 * Home tab with a banner of three images, a job list from GetDataUtil, a check-in button and a
 * balance counter view. The content in llAll stays hidden until the handler receives message 0,
 * which onResume sends whenever the network is up and llAll is not yet visible; without network
 * llAll is hidden and a toast is shown. Banner taps and list taps both open JobDetailActivity with
 * a job under "info". showNumAntion swaps llAll for a scroll view and animates the balance text
 * through addNumAntion, which counts up on a worker thread and formats each step with round2.
 */
package com.jalnoria.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoria.app.adapter.ZhiWeiAdapter;
import com.jalnoria.app.bean.ZhiWeiInfo;
import com.jalnoria.app.utils.CommonUtil;
import com.jalnoria.app.utils.GetDataUtil;
import com.jalnoria.app.utils.IntentUtil;
import com.jalnoria.app.utils.LogUtil;
import com.jalnoria.app.utils.ToastUtil;
import com.jalnoria.app.view.AutoHightListView;
import com.jalnoria.app.view.ImageCycleView;
import com.chashi.app.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HomeListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private AutoHightListView         listView;
    private List<ZhiWeiInfo>          lists;
    private ZhiWeiAdapter             adapter;
    private Dialog                    progressDialogTwo;
    private LinearLayout              llAll;
    private ScrollView                slTwo;
    private TextView                  tvBalance;
    private ImageCycleView            mAdView;
    /**
     * Banner images in display order; ImageCycleView positions 0 to 2 correspond to the three
     * branches in mAdCycleViewListener.
     */
    private int[]                     imageResources            = { R.mipmap.one_logo, R.mipmap.two_logo, R.mipmap.three_logo };
    /**
     * Message 0 reveals the main content after loading, and message 1 ends the check-in wait with
     * a success toast; both close the same shared progress dialog.
     */
    private Handler                   handler                   = new Handler() {

                                                                    @Override
                                                                    public void handleMessage(Message msg) {
                                                                        super.handleMessage(msg);
                                                                        if (msg.what == 0) {
                                                                            progressDialogTwo.cancel();
                                                                            // Clears any further queued message 0 so the reveal
                                                                            // is done once per load.
                                                                            handler.removeMessages(0);
                                                                            llAll.setVisibility(View.VISIBLE);
                                                                        } else if (msg.what == 1) {
                                                                            progressDialogTwo.cancel();
                                                                            ToastUtil.showToast(getActivity(), "签到成功");
                                                                        }
                                                                    };
                                                                };

    private ImageCycleView.ImageCycleViewListener    mAdCycleViewListener      = new ImageCycleView.ImageCycleViewListener() {

                                                                    @Override
                                                                    public void onImageClick(int position, View imageView) {
                                                                        Bundle bundle = new Bundle();
                                                                        // The banner position picks a fixed job: positions 0
                                                                        // and 1 have their own entries, and any other
                                                                        // position, including 2, falls through to
                                                                        // getLimitThree.
                                                                        if (position == 0) {
                                                                            bundle.putSerializable("info", new GetDataUtil().getLimitFive());
                                                                        } else if (position == 1) {
                                                                            bundle.putSerializable("info", new GetDataUtil().getLimitFour());
                                                                        } else {
                                                                            bundle.putSerializable("info", new GetDataUtil().getLimitThree());
                                                                        }
                                                                        IntentUtil.startActivity(getActivity(), JobDetailActivity.class, bundle,
                true);
                                                                    }
                                                                };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homelist, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        slTwo = (ScrollView) view.findViewById(R.id.sl_two);
        tvBalance = (TextView) view.findViewById(R.id.tv_balance);
        // One dialog serves both the loading reveal and the check-in wait, and each handler branch
        // cancels it.
        progressDialogTwo = CommonUtil.getDialog(getActivity());
        llAll = (LinearLayout) view.findViewById(R.id.ll_all);
        listView = (AutoHightListView) view.findViewById(R.id.lv_listView);
        GetDataUtil getDataUtil = new GetDataUtil();
        // The full job list, the same source ClassListActivity matches its collected and viewed
        // records against.
        lists = getDataUtil.getZongHeList();
        adapter = new ZhiWeiAdapter(getActivity(), lists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setFocusable(false);

        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText("签到");
        tvRight.setTextSize(16);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("首页");

        mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
        mAdView.setImageResources(imageResources, mAdCycleViewListener, 0);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("HomeListFragment");
        super.onResume();
        // Showing the dialog only when llAll is not visible means returning to an already loaded
        // tab does not reload; because message 0 is sent with no delay, the dialog closes almost
        // at once.
        if (CommonUtil.isNetworkAvailable(getActivity())) {
            if (llAll != null) {
                if (llAll.getVisibility() != View.VISIBLE) {
                    CommonUtil.startDialog(getActivity(), progressDialogTwo);
                    handler.sendEmptyMessage(0);
                }
            }
        } else {
            // Without network the content is hidden again, so the next resume with network runs
            // the reveal path once more.
            llAll.setVisibility(View.INVISIBLE);
            Toast.makeText(getActivity(), "当前没有可用网络！", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeListFragment");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                CommonUtil.startDialog(getActivity(), progressDialogTwo);
                // Check-in shows the dialog for 1500 ms, after which message 1 closes it and shows
                // the success toast; nothing else is recorded here.
                handler.sendEmptyMessageDelayed(1, 1500);
                break;
            default:
                break;
        }
    }

    public void showNumAntion() {
        slTwo.setVisibility(View.VISIBLE);
        llAll.setVisibility(View.GONE);
        // Always animates to 3.00; the target is fixed here, not read from data.
        addNumAntion(tvBalance, 3.00);
    }

    public void addNumAntion(final TextView textView, final double count) {
        // Created on the caller's thread, so when called from the UI thread every setText below
        // runs there even though the values come from the worker.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                textView.setText(msg.obj.toString());
            };
        };

        // A zero count skips the animation and posts "0.00" directly.
        if (count == 0) {
            Message msg = new Message();
            msg.obj = "0.00";
            handler.sendMessage(msg);

        } else {

            // Splits the count into 50 equal steps; for 3.00 each step adds 0.06, giving 0.06,
            // 0.12 and so on.
            final double add = count / 50;

            LogUtil.i("xj", "addNumAntion:" + count);
            new Thread() {

                public void run() {

                    // Gives the worker its own looper so that Looper.myLooper() below returns one
                    // to quit instead of null.
                    Looper.prepare();

                    double all = 0;

                    String round2 = null;

                    for (int i = 0; i < 50; i++) {
                        all += add;
                        round2 = round2(all);
                        Message msg = new Message();
                        msg.obj = round2;

                        handler.sendMessage(msg);
                        try {
                            // Fifty steps of 20 ms each make the count-up last about one second.
                            sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Repeated floating-point addition can end slightly below count, and round2
                    // truncates, so the exact target is sent last; for 3.00 the final text is
                    // "3.00".
                    round2 = round2(count);
                    Message msg = new Message();
                    msg.obj = round2;
                    handler.sendMessage(msg);
                    // Nothing is queued on this thread's looper, so it quits and the thread ends.
                    Looper.myLooper().quit();
                    Looper.loop();
                }
            }.start();
        }

    }

    /**
     * 保留后两位
     */
    public String round2(double v) {
        // Works on the decimal string rather than rounding numerically: digits after the point are
        // cut to two or padded with zeros, so 1.239 gives "1.23" and 0.1 gives "0.10".
        String m = "" + v;
        if (m.indexOf(".") != -1) {
            int p = m.indexOf(".");
            int length = m.length();
            String before = m.substring(0, p + 1);
            String after = m.substring(p + 1);
            if (after.length() < 2) {
                String zero = "";
                for (int i = 0; i < 2 - after.length(); i++) {
                    zero += "0";
                }
                after += zero;
            } else if (after.length() > 2) {
                after = m.substring(p + 1, p + 3);
            }
            m = before + after;
        } else {

            // Reached only when the string has no point, such as "NaN" or "Infinity", which then
            // get four zeros appended.
            m += ".0000";

        }

        return m;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight into lists because the adapter wraps the same list.
        ZhiWeiInfo zhiWeiInfo = lists.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", zhiWeiInfo);
        IntentUtil.startActivity(getActivity(), JobDetailActivity.class, bundle, true);
    }
}
