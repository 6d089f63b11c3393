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
 * 入学详情: each item's name and whether it is done.
 */
public class RookieAdapter extends BaseAdapter {

	private Context mContext;
	private List<RookieItem> mList;

	public RookieAdapter(Context context, List<RookieItem> list) {
		mContext = context;
		mList = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rookie_layout, parent, false);
		}
		RookieItem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.name_tv)).setText(item.getName());
		((TextView) convertView.findViewById(R.id.state_tv)).setText(item.getIs_ok() == 1 ? R.string.rookie_ok : R.string.rookie_not_ok);
		return convertView;
	}
}
