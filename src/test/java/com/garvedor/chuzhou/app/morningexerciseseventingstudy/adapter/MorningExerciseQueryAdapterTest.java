/*
 * Checks MorningExerciseQueryAdapter by binding seven rows, whose state runs from 0 to 6, into a
 * laid-out RecyclerView and reading each row's result and time text. It also checks the static
 * secToTime and unitFormat formatters. items and assertRows are static so
 * NightStudyQueryAdapterTest can reuse them with its own state key, and both adapters must
 * therefore render the same table.
 */
package com.garvedor.chuzhou.app.morningexerciseseventingstudy.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garvedor.chuzhou.R;
import com.garvedor.chuzhou.app.morningexerciseseventingstudy.bean.SQueryMorningLateSignDataInfoBean.DataBean.DataListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MorningExerciseQueryAdapterTest {

    /** Items in state 0 to 6 under key; the other state key is left out. */
    static List<DataListBean> items(String key) {
        // Gson reads the single-quoted JSON with unquoted keys. The state goes in as the string
        // "0" to "6", and every other field is fixed, so only the state differs between rows.
        List<DataListBean> items = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            items.add(new Gson().fromJson("{'" + key + "':'" + i + "',sign_date:'09-02',sign_in_time:'07:30',"
                    + "sign_out_time:'07:50',seconds:'25'}", DataListBean.class));
        }
        return items;
    }

    /** Each row of the adapter on a laid-out RecyclerView: its word, colour span and time line. */
    static void assertRows(RecyclerView.Adapter<?> adapter) {
        // Row r is the expected look for state r. States 0, 1 and 4 show the sign-in~sign-out
        // times, states 2 and 3 show the seconds value 25 as 25分钟, and states 5 and 6 show dashes.
        // The span starts at 5, the length of the prefix 考勤结果:, so a two-character word ends at 7
        // and 不合格 ends at 8. The time lines differ in spacing, four spaces against three, and
        // assertEquals checks that exactly.
        String[][] rows = { // by state: word, colour, span end, time line
                {"正常", "#36D9A3", "7", "09-02    07:30~07:50"}, {"迟到", "#FF6685", "7", "09-02   07:30~07:50"}, // times
                {"正常", "#36D9A3", "7", "09-02    25分钟"}, {"不合格", "#FF6685", "8", "09-02    25分钟"}, // minutes
                {"早退", "#FF6685", "7", "09-02   07:30~07:50"}, // times
                {"缺勤", "#AE6BF7", "7", "09-02   ----"}, {"请假", "#0DBEFF", "7", "09-02   ----"}}; // "----"
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
        // Laying out at 1000 by 5000 pixels gives room for all seven rows, so
        // findViewHolderForAdapterPosition returns a bound holder for each position. A smaller
        // height could leave later rows unbound and their holders null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 5000);
        for (int r = 0; r < 7; r++) {
            RecyclerView.ViewHolder holder = view.findViewHolderForAdapterPosition(r);
            Spanned result = (Spanned) ((TextView) holder.itemView.findViewById(R.id.tv_sign_result)).getText();
            // Only the first ForegroundColorSpan is checked. Its range is compared as a start-end
            // string so that one assertion covers both ends.
            ForegroundColorSpan span = result.getSpans(0, result.length(), ForegroundColorSpan.class)[0];
            assertEquals("考勤结果:" + rows[r][0], result.toString());
            assertEquals(Color.parseColor(rows[r][1]), span.getForegroundColor());
            assertEquals(5 + "-" + rows[r][2], result.getSpanStart(span) + "-" + result.getSpanEnd(span));
            assertEquals("考勤时间:" + rows[r][3], ((TextView) holder.itemView.findViewById(R.id.tv_sign_time)).getText().toString());
        }
    }

    @Test
    public void eachStateFromSignInStateShowsItsWordColourAndTimes() {
        assertRows(new MorningExerciseQueryAdapter(R.layout.item_sign_query, items("sign_in_state")));
    }

    @Test
    public void secToTimeSplitsMinutesAndPadsUnderTen() {
        // 125 seconds gives 02 and 05, and 6000 seconds gives 100 minutes with the seconds padded
        // to 00. Zero gives the unpadded 0分钟0秒. unitFormat pads 7 to 07 but leaves 10 and -3 as
        // they are.
        assertEquals("02分钟05秒", MorningExerciseQueryAdapter.secToTime(125));
        assertEquals("100分钟00秒", MorningExerciseQueryAdapter.secToTime(6000));
        assertEquals("0分钟0秒", MorningExerciseQueryAdapter.secToTime(0));
        assertEquals("07 10 -3", MorningExerciseQueryAdapter.unitFormat(7) + " " + MorningExerciseQueryAdapter.unitFormat(10)
                + " " + MorningExerciseQueryAdapter.unitFormat(-3));
    }
}
