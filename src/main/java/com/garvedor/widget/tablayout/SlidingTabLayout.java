/*
 * Builds one equal-width TextView tab per ViewPager page inside a LinearLayout in this scroll
 * view. A tap sets the pager's page, and the pager's page-change listener recolours the tabs, so
 * tapping and swiping stay in step. setViewPager needs the pager's adapter to be set first, since
 * it reads the count and titles from it.
 */
package com.garvedor.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvedor.chuzhou.R;

/**
 * A row of tabs over a ViewPager: one tab per page, titled by the adapter's page titles. Tapping a
 * tab shows its page; the tab of the page shown is selected and coloured tab_selected.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private LinearLayout mTabsContainer;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the tab row to the scroll view's width, so the weight-1
        // tabs share all of it.
        setFillViewport(true);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }

    public void setViewPager(final ViewPager vp) {
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(vp.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vp.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly; for example, four tabs take a quarter
            // each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // The first colouring uses the page shown now, because onPageSelected fires only on later
        // changes.
        updateTabSelection(vp.getCurrentItem());
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.tab_selected : R.color.tab_normal));
        }
    }
}
