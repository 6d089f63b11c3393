/*
 * Checks AttendanceForMonitorActivity, which is started with an optional START_END_DATE extra. The
 * title shows the dates, or 考勤统计 when there are none, and the range is sent to
 * source/getAttendanceForMonitor. Five status tabs each page to a fragment whose list holds that
 * status's rows. start builds and sets up the activity from the extra, and title reads the title
 * bar.
 */
package com.garvedor.chuzhou.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvedor.StubServer;
import com.garvedor.chuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttendanceForMonitorActivityTest {

    private AttendanceForMonitorActivity start(String dates) {
        Intent intent = new Intent().putExtra("START_END_DATE", dates);
        return Robolectric.buildActivity(AttendanceForMonitorActivity.class, intent).setup().get();
    }

    private static String title(AttendanceForMonitorActivity a) {
        return ((TextView) a.findViewById(R.id.title_txt)).getText().toString();
    }

    @Test
    public void titleIsTheDatesElseStatistics() throws Exception {
        // sent is the start of the JSON pair the request should carry, and the stub's kept log is
        // searched for it as text.
        String dates = "2024-09-01~2024-09-30", sent = "\"startEndDate\":\"" + dates;
        assertEquals(dates, title(start(dates)));
        // The request goes out after setup, so the test waits until the stub has kept it.
        StubServer.idleUntil(() -> StubServer.kept("source/getAttendanceForMonitor").toString().contains(sent));
        assertTrue(StubServer.kept("source/getAttendanceForMonitor").toString().contains(sent));
        assertEquals("考勤统计", title(start(null)));
    }

    @Test
    public void fiveTabsTitledByStatus() {
        // The tab layout's first child holds the tab views, and each tab is read as a TextView.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) start(null).findViewById(R.id.tl_kaoqinyuan)).getChildAt(0);
        String titles = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles += ((TextView) tabs.getChildAt(i)).getText() + " ";
        }
        assertEquals("正常 迟到 早退 请假 旷课 ", titles);
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void eachTabListsItsStatusFromTheServer() throws Exception {
        // rows[i] is what tab i's list should show, each item's toString followed by "|".
        String[] rows = {"张明    2024-09-02 07:28|李华    2024-09-02 07:31|", "王芳    2024-09-02 07:52|",
                "赵磊    2024-09-02 21:10|", "陈静    2024-09-03 07:30|", "刘洋    2024-09-03 19:00|"};
        AttendanceForMonitorActivity a = start(null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tl_kaoqinyuan)).getChildAt(0);
        // Tabs are visited from last to first, so each click moves the pager away from the
        // previous page, ending back on tab 0, which starts selected.
        for (int i = 4; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            ListView list = (ListView) a.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager_kaoqinyuan + ":" + i).getView();
            StubServer.idleUntil(() -> list.getAdapter() != null);
            ListAdapter adapter = list.getAdapter();
            String shown = "";
            for (int j = 0; j < adapter.getCount(); j++) {
                shown += adapter.getItem(j) + "|";
            }
            assertEquals(rows[i], shown);
            assertEquals(i, ((ViewPager) a.findViewById(R.id.viewpager_kaoqinyuan)).getCurrentItem());
            // The clicked tab must be selected and the next one must not be, wrapping from 4 to 0.
            assertTrue(tabs.getChildAt(i).isSelected() && !tabs.getChildAt((i + 1) % 5).isSelected());
        }
    }
}
