/*
 * Calls EntranceDetailActivity's private is_allAlready by reflection on an activity that is only
 * built, not created, so the check runs without the screen's lifecycle. The list holds one
 * required item that is done and one item that is not done. The result is false when the undone
 * item is required and true when it is optional.
 */
package com.garvedor.chuzhou.app.newstudents;

import static org.junit.Assert.assertEquals;

import com.garvedor.bean.app.RookieItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntranceDetailActivityTest {

    @Test
    public void footerSaysNotOkOnlyForARequiredItemNotDone() throws Exception {
        Method allDone = EntranceDetailActivity.class.getDeclaredMethod("is_allAlready", List.class);
        allDone.setAccessible(true);
        EntranceDetailActivity detail = Robolectric.buildActivity(EntranceDetailActivity.class).get();
        for (String[] c : new String[][]{{"1", "false"}, {"0", "true"}}) {
            List<RookieItem> list = new Gson().fromJson("[{is_ok:1,is_required:1},{is_ok:0,is_required:" + c[0] + "}]",
                    new TypeToken<List<RookieItem>>() {}.getType());
            assertEquals(c[1], String.valueOf(allDone.invoke(detail, list)));
        }
    }
}
