/*
 * Runs the shared seven-row table against NightStudyQueryAdapter, with the state under the key
 * sign_out_stae, and checks that adapter's own secToTime at its boundaries.
 */
package com.garvedor.chuzhou.app.morningexerciseseventingstudy.adapter;

import static org.junit.Assert.assertEquals;

import com.garvedor.chuzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NightStudyQueryAdapterTest {

    @Test
    public void eachStateFromSignOutStaeShowsItsWordColourAndTimes() {
        MorningExerciseQueryAdapterTest.assertRows(
                new NightStudyQueryAdapter(R.layout.item_sign_query, MorningExerciseQueryAdapterTest.items("sign_out_stae")));
    }

    @Test
    public void secToTimeSplitsMinutesAndPadsUnderTen() {
        // 59 seconds stays under a minute and 61 crosses into one, both padded. A negative input
        // gives the same unpadded 0分钟0秒 as zero.
        assertEquals("00分钟59秒", NightStudyQueryAdapter.secToTime(59));
        assertEquals("01分钟01秒", NightStudyQueryAdapter.secToTime(61));
        assertEquals("0分钟0秒", NightStudyQueryAdapter.secToTime(-1));
    }
}
