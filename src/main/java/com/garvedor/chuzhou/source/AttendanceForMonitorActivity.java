/*
 * Shows attendance for one query as five swipeable tabs (normal, late, leaving early, on leave and
 * absent), each backed by an AttendanceForMonitorFragment built from the same intent extras.
 * initView finds the tab strip, and initData reads the date-range title and the AttendFindInfo
 * extra and then builds the pager, so mTabLayout must be set before initViewPager runs.
 */
package com.garvedor.chuzhou.source;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.garvedor.bean.source.AttendFindInfo;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.source.fragment.AttendanceForMonitorFragment;
import com.garvedor.widget.tablayout.SlidingTabLayout;
import com.garvedor.widget.tablayout.utils.ViewFindUtils;
import com.yjlc.view.BaseActivity;

import java.util.ArrayList;

public class AttendanceForMonitorActivity extends BaseActivity{
	
	private View mDecorView;
	private SlidingTabLayout mTabLayout;
	/**
	 * Tab titles in pager order; their count and order must match mFragments and getCount.
	 */
	private String[] mTabTitles = {"正常","迟到","早退","请假","旷课"};
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private AttendFindInfo attendFindInfo; 
	private String startEndDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContentView(R.layout.attendance_for_monitor_activity);
		setLeftBackground(R.drawable.zjt);
	}
	
	@Override
	public void initView() {
		mDecorView = getWindow().getDecorView();
		mTabLayout = ViewFindUtils.find(mDecorView,R.id.tl_kaoqinyuan);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// START_END_DATE is both the page title and an argument to every fragment; an empty or
		// missing value falls back to the generic statistics title.
		startEndDate = intent.getStringExtra("START_END_DATE");
		if(!TextUtils.isEmpty(startEndDate)){
			setPageTitle(startEndDate);
		}else{
			setPageTitle(getString(R.string.attendance_statistics));
		}
		// ATTEND_FIND_TAG carries the query shared by all five fragments; it is read before
		// initViewPager because the fragments are created with it.
		attendFindInfo =(AttendFindInfo) intent.getSerializableExtra("ATTEND_FIND_TAG");
		initViewPager();
	}
	
	private void initViewPager() {
		// Each fragment gets the status label that matches its tab title at the same position.
		AttendanceForMonitorFragment fragment_normal = AttendanceForMonitorFragment.newInstance("正常",attendFindInfo,startEndDate);
		AttendanceForMonitorFragment fragment_late = AttendanceForMonitorFragment.newInstance("迟到",attendFindInfo,startEndDate);
		AttendanceForMonitorFragment fragment_early = AttendanceForMonitorFragment.newInstance("早退",attendFindInfo,startEndDate);
		AttendanceForMonitorFragment fragment_leave = AttendanceForMonitorFragment.newInstance("请假",attendFindInfo,startEndDate);
		AttendanceForMonitorFragment fragment_absent = AttendanceForMonitorFragment.newInstance("旷课",attendFindInfo,startEndDate);

		mFragments.add(fragment_normal);
		mFragments.add(fragment_late);
		mFragments.add(fragment_early);
		mFragments.add(fragment_leave);
		mFragments.add(fragment_absent);

		ViewPager viewPager = ViewFindUtils.find(mDecorView,R.id.viewpager_kaoqinyuan);
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(myPagerAdapter);
		// Binds the tab strip to the pager once the pager's adapter holds all five pages.
		mTabLayout.setViewPager(viewPager);
	}
	
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Fixed at 5 to match mTabTitles and mFragments; changing the tabs means changing all
			// three.
			return 5;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTabTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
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
