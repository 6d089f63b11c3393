/*
 * Shows only a titled page with a back button: onCreate sets the title and left icon, the back
 * button finishes the activity, and initView, initData and the right button do nothing.
 */
package com.garvedor.chuzhou.user;

import android.os.Bundle;
import android.view.View;

import com.garvedor.chuzhou.R;
import com.yjlc.view.BaseActivity;

/**
 * 新生资料: opened from 新生入学 with "modity" true.
 */
public class NewStudentInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageTitle(R.string.ziliaoxiugai);
		setLeftBackground(R.drawable.zjt);
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void leftTitleButtonClick(View leftButton) {
		finish();
	}

	@Override
	public void rightTitleButtonClick(View rightButton) {

	}
}
