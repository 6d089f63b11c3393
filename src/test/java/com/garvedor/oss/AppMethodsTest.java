/*
 * Tests AppMethods helpers: rounding a price to two places, splitting long log messages, starting
 * the dialer, and reading the app version name.
 */
package com.garvedor.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppMethodsTest {

    @Test
    public void formatPriceRoundsHalfUpToTwoPlaces() {
        // A delta of 0 means each result must equal the float literal exactly. For example, 2.566
        // becomes 2.57, and 0.125, an exact half, rounds up to 0.13.
        assertEquals(3.14f, AppMethods.getFormatPrice(3.14159f), 0f);
        assertEquals(2.57f, AppMethods.getFormatPrice(2.566f), 0f);
        assertEquals(0.13f, AppMethods.getFormatPrice(0.125f), 0f);
    }

    @Test
    public void longLogGoesOutIn4000CharacterPieces() {
        // Clears earlier log items so that only this call's pieces count under "logtag".
        ShadowLog.clear();
        StringBuilder msg = new StringBuilder();
        // The repeating alphabet makes a lost, doubled or reordered piece change the joined text.
        for (int i = 0; i < 9000; i++) {
            msg.append((char) ('a' + i % 26));
        }
        AppMethods.log(msg.toString());
        List<Integer> lengths = new ArrayList<Integer>();
        StringBuilder joined = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("logtag")) {
            lengths.add(item.msg.length());
            joined.append(item.msg);
        }
        // 9000 characters split into 4000 + 4000 + 1000, and together they must rebuild the
        // message unchanged.
        assertEquals("[4000, 4000, 1000]", lengths.toString());
        assertEquals(msg.toString(), joined.toString());
    }

    @Test
    public void callPhoneOpensTheDialerAndAnEmptyNumberNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty number must start no activity, so the next started activity is null.
        AppMethods.callPhone("");
        assertNull(shadowOf(app).getNextStartedActivity());
        AppMethods.callPhone("05501234567");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:05501234567", intent.getDataString());
        assertEquals("1.0", AppMethods.getAppVersionName(app));
    }
}
