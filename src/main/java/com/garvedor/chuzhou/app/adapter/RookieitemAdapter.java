/*
 * Feeds a ListView from a list of RookieItem, one row per item with its name in name_tv; the
 * protected constructor lets a subclass use a bigger row layout as long as it holds name_tv.
 */
package com.garvedor.chuzhou.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvedor.bean.app.RookieItem;
import com.garvedor.chuzhou.R;

import java.util.List;

/**
 * 入学导航: the name of each item of the chosen step.
 */
public class RookieitemAdapter extends BaseAdapter {

	private Context mContext;
	private List<RookieItem> mList;
	private int mLayout;

	public RookieitemAdapter(Context context, List<RookieItem> list) {
		this(context, list, R.layout.item_rookieitem_layout);
	}

	/**
	 * For a row layout that holds name_tv and more.
	 */
	protected RookieitemAdapter(Context context, List<RookieItem> list, int layout) {
		mContext = context;
		// The list is kept by reference, not copied, so changes to it show after
		// notifyDataSetChanged; a null list fails in getCount.
		mList = list;
		mLayout = layout;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused: a recycled view keeps its old text until it is set again, so every
		// field of the row must be set on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name_tv)).setText(mList.get(position).getName());
		return convertView;
	}
}
