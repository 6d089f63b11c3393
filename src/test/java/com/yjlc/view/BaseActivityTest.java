/*
 * Checks that a BaseActivity subclass shows its page title and sends title-bar clicks to the left
 * and right hooks.
 */
package com.yjlc.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.garvedor.chuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class TitleActivity extends BaseActivity {
        /**
         * Appends each hook's name as it runs, so one string records both the calls and their
         * order.
         */
        String clicked = "";

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setPageContentView(R.layout.activity_base_layout);
            setPageTitle("标题");
            setRightText("完成");
        }

        @Override
        public void initView() {
            clicked += "initView ";
        }

        @Override
        public void initData() {
            clicked += "initData ";
        }

        @Override
        public void leftTitleButtonClick(View leftButton) {
            clicked += "left ";
        }

        @Override
        public void rightTitleButtonClick(View rightButton) {
            clicked += "right ";
        }
    }

    @Test
    public void titleButtonsReachTheirHooks() {
        // setupActivity takes the activity through create, start and resume before the checks.
        TitleActivity activity = Robolectric.setupActivity(TitleActivity.class);
        assertEquals("标题", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        activity.findViewById(R.id.title_left_btn).performClick();
        activity.findViewById(R.id.title_right_btn).performClick();
        // A click on the title text must reach no hook, so it adds nothing to the expected string.
        activity.findViewById(R.id.title_txt).performClick();
        // "initView initData" must come before the clicks, in that order, so BaseActivity calls
        // both during setup.
        assertEquals("initView initData left right ", activity.clicked);
    }
}
