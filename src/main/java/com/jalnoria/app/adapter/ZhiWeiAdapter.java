/*
 * Feeds jobs to a list view, one row per job. Each row is inflated from the job row layout only
 * when no recycled row is given, and getView then fills the row's three text views from the job at
 * that position.
 */
package com.jalnoria.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chashi.app.R;
import com.jalnoria.app.bean.ZhiWeiInfo;

import java.util.List;

/**
 * One row a job, in list order, so that a row's position indexes the list.
 */
public class ZhiWeiAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list itself is stored, not a copy, and getCount and getView read it again on
	 * every call.
	 */
	private final List<ZhiWeiInfo> lists;

	public ZhiWeiAdapter(Context context, List<ZhiWeiInfo> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names the same job only while the list keeps
		// its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing parent with false gives the row its layout params without adding it to the
			// parent, which the list view does itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.zhiwei_item, parent, false);
		}
		ZhiWeiInfo info = lists.get(position);
		((TextView) convertView.findViewById(R.id.tv_zhiweiName)).setText(info.getZhiweiName());
		((TextView) convertView.findViewById(R.id.tv_money)).setText(info.getMoney());
		((TextView) convertView.findViewById(R.id.tv_diQu)).setText(info.getDiQu());
		return convertView;
	}
}
