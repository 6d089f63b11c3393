/*
 * Shows one of three entrance checklists, chosen by three image tabs. Each tab sends its type key
 * to GetRookieListRequest, and the returned RookieItem list is shown in a ListView with
 * RookieitemAdapter. initData loads the first tab's list when the page opens. A tab click starts a
 * new request and swaps the three tab backgrounds.
 */
package com.garvedor.chuzhou.app.newstudents;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvedor.bean.app.RookieItem;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.app.adapter.RookieitemAdapter;
import com.garvedor.request.app.newstudents.GetRookieListRequest;
import com.yjlc.net.RequestListener;
import com.yjlc.view.BaseActivity;

import java.util.List;

/**入学导航
 */
public class EntranceNavigationActivity extends BaseActivity {

	private ListView listView;
	private ImageView zgsh_img;
	private ImageView zssx_img;
	private ImageView rxsx_img;
	/**
	 * Each key is passed to setPk_new_join_type to choose which list the request returns, one key
	 * per tab.
	 */
	private static final String ZIGE_SHENHE = "0023E56223AF310181C83EF2F1268815";
	private static final String ZHUSU_SHOUXU = "005224EFC10BBF2E42209C7F6AACACEA";
	private static final String RUXUE_SHOUXU = "007A2D4540CB821A1FA6AC3F5D7DAA7E";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.activity_entrance_navigation_layout);
		setPageTitle(R.string.ruxuedaohang);
		setLeftBackground(R.drawable.zjt);
	}

	@Override
	public void initView() {
		zgsh_img = findViewById(R.id.zgsh_img);
		zgsh_img.setOnClickListener(this);
		zssx_img = findViewById(R.id.zssx_img);
		zssx_img.setOnClickListener(this);
		rxsx_img = findViewById(R.id.rxsx_img);
		rxsx_img.setOnClickListener(this);
		
		listView = findViewById(R.id.listView);
		
	}

	@Override
	public void initData() {
		getdata(ZIGE_SHENHE);
	}

	/**
	 * Each call starts an independent request whose listener replaces the ListView's adapter with
	 * a new RookieitemAdapter.
	 */
	public void getdata(String type) {
		RequestListener listener = new RequestListener() {
			@Override
			public void successBack(Object object) {
				// If requests from two tabs overlap, whichever response arrives last decides the
				// list shown, whatever tab is highlighted.
				List<RookieItem> info = (List<RookieItem>) object;
				RookieitemAdapter adapter = new RookieitemAdapter(EntranceNavigationActivity.this, info);
				listView.setAdapter(adapter);
			}

			@Override
			public void failBack(Object object) {

			}
		};
		GetRookieListRequest request = new GetRookieListRequest(this,listener);
		request.setPk_new_join_type(type);
		request.startRequest();
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first, so BaseActivity's own click handling still happens before the
		// tab switch.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.zgsh_img:
			getdata(ZIGE_SHENHE);			
			// The tapped tab gets its drawable ending in 1 and the other two get their plain
			// drawables, so after any click exactly one tab shows its alternate image.
			zgsh_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.zigeshenhe1));
			zssx_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhusushouxu));
			rxsx_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.ruxueshouxu));
			break;
		case R.id.zssx_img:
			getdata(ZHUSU_SHOUXU);
			zgsh_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.zigeshenhe));
			zssx_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhusushouxu1));
			rxsx_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.ruxueshouxu));
			break;
		case R.id.rxsx_img:
			getdata(RUXUE_SHOUXU);
			zgsh_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.zigeshenhe));
			zssx_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.zhusushouxu));
			rxsx_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.ruxueshouxu1));
			break;
		}
	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {
		
	}

}
