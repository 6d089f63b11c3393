/*
 * Gives every screen a shared title bar above a content area. onCreate installs the base layout
 * and makes this activity the click listener of both title buttons. A subclass then calls
 * setPageContentView with its own layout, which is inflated into that area before initView and
 * initData run. Title clicks are routed by view id to the abstract left and right handlers. The
 * title setters use views found in onCreate, so they only work after onCreate has run.
 */
package com.yjlc.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvedor.chuzhou.R;

/**
 * Every screen: the app's title bar over the page's own layout. The left and right title buttons
 * reach leftTitleButtonClick and rightTitleButtonClick through onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView titleLeftBtn;
    private TextView titleTxt;
    private TextView titleRightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.setContentView is called so that the base layout, and not any override of
        // setContentView, fills the window; page layouts go through setPageContentView instead.
        super.setContentView(R.layout.activity_base_layout);
        titleLeftBtn = findViewById(R.id.title_left_btn);
        titleLeftBtn.setOnClickListener(this);
        titleTxt = findViewById(R.id.title_txt);
        titleRightBtn = findViewById(R.id.title_right_btn);
        titleRightBtn.setOnClickListener(this);
    }

    public void setPageContentView(int layoutResID) {
        ViewGroup content = findViewById(R.id.base_content);
        // The page is inflated into base_content and attached there, since the third argument is
        // true, so initView can find the page's views with findViewById as soon as it runs.
        getLayoutInflater().inflate(layoutResID, content, true);
        initView();
        initData();
    }

    public void setPageTitle(int resId) {
        titleTxt.setText(resId);
    }

    public void setPageTitle(String title) {
        titleTxt.setText(title);
    }

    public void setLeftBackground(int resId) {
        titleLeftBtn.setBackgroundResource(resId);
    }

    public void setRightText(String text) {
        titleRightBtn.setText(text);
    }

    @Override
    public void onClick(View v) {
        // A view that uses this activity as its listener but has neither id falls through both
        // branches and nothing happens.
        if (v.getId() == R.id.title_left_btn) {
            leftTitleButtonClick(v);
        } else if (v.getId() == R.id.title_right_btn) {
            rightTitleButtonClick(v);
        }
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void leftTitleButtonClick(View leftButton);

    public abstract void rightTitleButtonClick(View rightButton);
}
