/*
 * Lists entrance items with a name and a state: the parent adapter inflates item_rookie_layout and
 * fills name_tv, and this class then adds the done or not-done text in state_tv.
 */
package com.garvedor.chuzhou.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvedor.bean.app.RookieItem;
import com.garvedor.chuzhou.R;

import java.util.List;

/**
 * 入学详情: each item's name and whether it is done.
 */
public class RookieAdapter extends RookieitemAdapter {

	public RookieAdapter(Context context, List<RookieItem> list) {
		super(context, list, R.layout.item_rookie_layout);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// getItem returns Object, so the cast needs the list to hold RookieItem; any is_ok other
		// than 1 shows as not done.
		RookieItem item = (RookieItem) getItem(position);
		((TextView) view.findViewById(R.id.state_tv)).setText(item.getIs_ok() == 1 ? R.string.rookie_ok : R.string.rookie_not_ok);
		return view;
	}
}
