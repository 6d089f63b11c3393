/*
 * Fetches the entrance items through GetRookiePersonDetailRequest and lists them with
 * RookieAdapter. It then adds a footer line saying whether every required item is done. onCreate
 * sets the layout, title and back icon, initView finds the ListView, and initData starts the
 * request. The success callback writes to listView, so initView has to run before a response
 * arrives.
 */
package com.garvedor.chuzhou.app.newstudents;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.bean.app.RookieItem;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.app.adapter.RookieAdapter;
import com.garvedor.request.app.newstudents.GetRookiePersonDetailRequest;
import com.yjlc.net.RequestListener;
import com.yjlc.view.BaseActivity;

import java.util.List;

/**入学详情
 */
public class EntranceDetailActivity extends BaseActivity {

	private ListView listView;
	private RookieAdapter mAdapter;
	private List<RookieItem> infolist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.list_view);
		setPageTitle(R.string.ruxuexiangqing);
		setLeftBackground(R.drawable.zjt);
	}

	@Override
	public void initView() {
		listView = findViewById(R.id.listView);
	}

	@Override
	public void initData() {
		RequestListener listener = new RequestListener() {
			@Override
			public void successBack(Object object) {
				// The unchecked cast needs the request to deliver a List of RookieItem. A null
				// result shows nothing and adds no footer.
				infolist = (List<RookieItem>) object;
				if (infolist != null) {
					mAdapter = new RookieAdapter(EntranceDetailActivity.this,
							infolist);
					listView.setAdapter(mAdapter);
					
					// The footer is built in code as a plain TextView with 15dp padding on every
					// side and 14sp text.
					TextView textView = new TextView(EntranceDetailActivity.this);
					listView.addFooterView(textView);
					textView.setTextColor(0xff333333);
					textView.setBackgroundColor(getResources().getColor(R.color.white));
					int dp_15 = getResources().getDimensionPixelSize(R.dimen.h_15dp);
					textView.setPadding(dp_15, dp_15, dp_15, dp_15);
					textView.setTextSize(14);
					
					if(is_allAlready(infolist)){
						textView.setText(getResources().getString(R.string.is_all_ok));
					}else{
						textView.setText(getResources().getString(R.string.is_not_ok));
					}
					
				}
			}

			// A failed request leaves the list empty, with no footer.
			@Override
			public void failBack(Object object) {
				
			}
		};
		GetRookiePersonDetailRequest request = new GetRookiePersonDetailRequest(this, listener);
		request.startRequest();
	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {

	}
	
	/**
	 * Returns false at the first item that is required (is_required 1) and not done (is_ok 0).
	 * Optional items never make it false, and an empty list gives true.
	 */
	private boolean is_allAlready(List<RookieItem> list){
		boolean allAlready = true;
		for(RookieItem ri:list){
			if(ri.getIs_ok()==0 && ri.getIs_required()==1){
				allAlready = false;
				break;
			}
		}
		
		return allAlready;
	}

}
