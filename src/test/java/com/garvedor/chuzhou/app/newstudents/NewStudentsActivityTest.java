/*
 * Drives NewStudentsActivity's four rows; each click must start a given screen, which the test
 * then builds from the captured Intent and checks. open clicks a row and returns the started
 * Intent after checking its target. text joins the text of every TextView under a view, and rows
 * waits for a ListView's adapter, then joins each item's text with "|".
 */
package com.garvedor.chuzhou.app.newstudents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.StubServer;
import com.garvedor.chuzhou.BrowserActivity;
import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.user.NewStudentInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewStudentsActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly created home screen
     * with no started activities queued.
     */
    private final Activity home = Robolectric.buildActivity(NewStudentsActivity.class).create().get();

    private Intent open(int row, Class<?> screen) {
        home.findViewById(row).performClick();
        // getNextStartedActivity removes the Intent it returns, so each click's Intent can be
        // taken only once.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        String t = "";
        // Every view that is not a TextView must be a ViewGroup, because it is cast without a
        // check.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) t += text(((ViewGroup) v).getChildAt(i));
        return t;
    }

    static String rows(Activity a) throws Exception {
        ListView list = a.findViewById(R.id.listView);
        StubServer.idleUntil(() -> list.getAdapter() != null);
        String s = "";
        // getView is called with no convertView, so a fresh row is made for every position and
        // rows outside the visible area are read too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) s += text(list.getAdapter().getView(i, null, list)) + "|";
        return s;
    }

    @Test
    public void guideRowOpensGuideOnlyOnceItArrived() throws Exception {
        // Before the guide has arrived, a click starts nothing.
        home.findViewById(R.id.rxzn_rl).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The loop keeps clicking while idling, and uses peek so the Intent stays queued for open
        // to take and check.
        StubServer.idleUntil(() -> {
            home.findViewById(R.id.rxzn_rl).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Intent intent = open(R.id.rxzn_rl, BrowserActivity.class);
        // The expected URL is under StubServer's default address, so this test assumes the
        // stub.server property is unset.
        assertEquals("http://127.0.0.1:8090/guide", intent.getStringExtra(BrowserActivity.URL));
        assertEquals("入学指南", intent.getStringExtra(BrowserActivity.TITLE));
    }

    @Test
    public void infoRowOpensStudentInfoToModify() {
        Intent intent = open(R.id.zlxg_rl, NewStudentInfoActivity.class);
        // The info screen is then built from this same Intent, and its title is expected to read
        // 资料修改.
        assertTrue(intent.getBooleanExtra("modity", false));
        Activity info = Robolectric.buildActivity(NewStudentInfoActivity.class, intent).setup().get();
        assertEquals("资料修改", text(info.findViewById(R.id.title_txt)));
    }

    @Test
    public void navigationRowShowsFirstStepAndEachTabItsOwn() throws Exception {
        Activity nav = Robolectric.buildActivity(EntranceNavigationActivity.class,
                open(R.id.rxdh_rl, EntranceNavigationActivity.class)).setup().get();
        // The navigation screen opens on the same two items that the zgsh_img tab shows in the
        // loop below.
        assertEquals("核验录取通知书|核验身份证|", rows(nav));
        int[] tabs = {R.id.zssx_img, R.id.rxsx_img, R.id.zgsh_img};
        // looks[t][i] is the expected background of tabs[(i + 2) % 3] after clicking tabs[t], so i
        // takes the tabs in the order zgsh, zssx, rxsx. The clicked tab takes the drawable ending
        // in 1 and the others the plain one. For t = 0, i = 1 maps to tabs[0] (zssx_img) and
        // expects zhusushouxu1.
        int[][] looks = {{R.drawable.zigeshenhe, R.drawable.zhusushouxu1, R.drawable.ruxueshouxu},
                {R.drawable.zigeshenhe, R.drawable.zhusushouxu, R.drawable.ruxueshouxu1},
                {R.drawable.zigeshenhe1, R.drawable.zhusushouxu, R.drawable.ruxueshouxu}};
        String[] items = {"领取宿舍钥匙|", "缴纳学费|领取校园卡|", "核验录取通知书|核验身份证|"};
        for (int t = 0; t < 3; t++) {
            ListView list = nav.findViewById(R.id.listView);
            // The adapter from before the click is kept so the wait ends only when the tab's load
            // has replaced it. The last tab's items equal the initial ones, so comparing text
            // alone could pass before the reload.
            Object before = list.getAdapter();
            nav.findViewById(tabs[t]).performClick();
            StubServer.idleUntil(() -> list.getAdapter() != before);
            assertEquals(items[t], rows(nav));
            for (int i = 0; i < 3; i++)
                assertEquals(looks[t][i], shadowOf(nav.findViewById(tabs[(i + 2) % 3]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void detailRowListsItemsWithFooter() throws Exception {
        Activity detail = Robolectric.buildActivity(EntranceDetailActivity.class,
                open(R.id.rxxq_rl, EntranceDetailActivity.class)).setup().get();
        // The last row is the footer rather than an item: three items, each with its done state,
        // then the message that required items are still undone.
        assertEquals("缴纳学费已办|领取校园卡未办|办理助学贷款未办|还有必办事项未办完|", rows(detail));
    }
}
