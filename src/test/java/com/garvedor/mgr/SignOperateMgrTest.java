/*
 * Drives SignOperateMgr's sign-in and sign-out against the stub server and Robolectric's shadow
 * Bluetooth LE scanner and location manager, with this class as the OperateProgressListener.
 * progressException and progressFinish append to log, and waitLog reads and clears it once it is
 * non-empty. Each result is therefore compared as a short string, such as falsetrue; for a
 * successful sign-in. course builds a SourceRealSign from JSON, beacon queues a scan result, and
 * kept and last read what the stub stored. The static window finders and the progress dialog are
 * tested directly.
 */
package com.garvedor.mgr;

import static com.garvedor.StubServer.*;
import static com.garvedor.mgr.SignOperateMgr.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.*;
import android.graphics.drawable.AnimationDrawable;
import android.location.*;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.garvedor.bean.source.*;
import com.garvedor.bean.user.UserBean;
import com.garvedor.chuzhou.*;
import com.garvedor.ormlite.SignBeanDao;
import com.google.gson.*;
import com.yjlc.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class SignOperateMgrTest implements OperateProgressListener {

    private Activity a;
    /**
     * A finish adds failed and in back to back, an exception adds its message, and each entry ends
     * with ";".
     */
    private final StringBuilder log = new StringBuilder();

    public void progressStart() {
    }

    public void progressException(int code, String info) {
        log.append(info).append(';');
    }

    public void progressFinish(boolean failed, boolean in, String r) {
        log.append(failed).append(in).append(';');
    }

    @Before
    public void setUp() {
        // Each test starts logged in as T01 with clientId dev1, the secure ANDROID_ID set and
        // Bluetooth enabled, which the successful sign-ins below rely on.
        a = Robolectric.buildActivity(Activity.class).setup().get();
        login("dev1");
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "DEV1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static void login(String device) {
        DataMgr.getInstance().setLoginUser(new Gson().fromJson("{userCode:T01,clientId:'" + device + "'}", UserBean.class));
    }

    /** A course in room r1 on date (or in that many days), all day unless sign says. */
    private static SourceRealSign course(Object date, int control, String sign) {
        // An Integer date is a day offset from now, where 0 is today and -1 yesterday. It is
        // formatted with Tools.getDateToSS and cut to its first ten characters.
        if (date instanceof Integer) {
            date = Tools.getDateToSS(System.currentTimeMillis() + (Integer) date * 86400000L).substring(0, 10);
        }
        // Every course is in room r1 with the same deviceMac and runs from 00:00 to 23:59, so
        // today's course is open for both sign-in and sign-out at any time of day. Extra fields
        // come from sign; the times passed in findersKeepToTheirWindows are expected to replace
        // these defaults.
        return new Gson().fromJson("{source:{control_type:" + control + "},onlySign:{pk_class_room:r1,deviceUUID:u,deviceMac:'c1:00:00:00:00:01',sourceDate:'"
                + date + "',signinStart:'00:00',sourceStart:'00:00',sourceEnd:'23:59',signoutEnd:'23:59'," + sign + "}}", SourceRealSign.class);
    }

    private static void beacon(String mac, int minor) {
        // The advertisement bytes are fixed except the second-to-last, which carries minor. The
        // result is reported for the given MAC with an rssi of -60.
        byte[] adv = {26, -1, 0x4C, 0, 2, 0x15, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 0, 10, 0, (byte) minor, -59};
        var ad = BluetoothAdapter.getDefaultAdapter();
        shadowOf(ad.getBluetoothLeScanner()).addScanResult(new ScanResult(ad.getRemoteDevice(mac), ScanRecord.parseFromBytes(adv), -60, 0));
    }

    private String signIn(SourceRealSign c) throws Exception {
        // A null course gives the manager a null list rather than an empty one.
        new SignOperateMgr(a, c == null ? null : asList(c), this).toSignIn();
        return waitLog();
    }

    private String waitLog() throws Exception {
        idleUntil(() -> log.length() > 0);
        String s = log.toString();
        log.setLength(0);
        return s;
    }

    private String msg(String name) {
        // Looks the message up by resource name and adds the ";" that progressException appends.
        return a.getString(ResourceUtil.getStringId(a, name)) + ";";
    }

    private static JsonObject last(String path) throws Exception {
        // The newest kept entry for the path is the one this test just sent.
        return kept(path).get(kept(path).size() - 1).getAsJsonObject();
    }

    @Test
    public void beaconSignInIsSentStoredAndRewarded() throws Exception {
        beacon("C2:00:00:00:00:09", 101);
        // The scanned MAC differs from the course's deviceMac, yet the sign-in must finish with
        // failed false and in true.
        assertEquals("falsetrue;", signIn(course(0, 0, "signPk:s1")));
        assertEquals("s1", last("source/signIn").get("signPk").getAsString());
        // The success is also stored locally, where the first SignBean gets a sign-in time.
        assertNotNull(new SignBeanDao(a).getDao(SignBean.class).queryForAll().get(0).getSigninTime());
        // A browser page is then opened, and its URL ends in jifen=5.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(BrowserActivity.URL).endsWith("jifen=5"));
    }

    @Test
    public void gpsSignInOnlyInsideTheRange() throws Exception {
        var lm = shadowOf(a.getSystemService(LocationManager.class));
        var fix = new Location("gps");
        fix.setLatitude(32.30);
        fix.setLongitude(118.31);
        StringBuilder w = new StringBuilder();
        // The two GPS courses share a scope of 3000 and differ only in latitude. The first is at
        // the fix, and the second is over a degree of latitude away, so only the first should sign
        // in.
        for (String at : new String[]{"32.30", "31.20"}) {
            new SignOperateMgr(a, asList(course(0, 1, "signPk:s2,lesson_type:1,scope:3000,longitude:118.31,latitude:" + at)), this).toSignIn();
            idleUntil(() -> !lm.getLocationUpdateListeners().isEmpty());
            lm.simulateLocation(fix);
            // A success reports through the listener, while an out-of-range fix only shows a
            // toast, so the wait ends on either.
            idleUntil(() -> log.length() > 0 || ShadowToast.shownToastCount() > 0);
            w.append(log).append(ShadowToast.getTextOfLatestToast());
            log.setLength(0);
        }
        // The first round logs falsetrue; with no toast yet, which appends null. The second logs
        // nothing and toasts the range message.
        assertEquals("falsetrue;null您不在考勤范围内，无法签到", w.toString());
        // The latitude sent to twiceclassroom/signIn is expected to be near 32.306 rather than the
        // fix's 32.30.
        assertEquals(32.306, last("twiceclassroom/signIn").get("latitude").getAsDouble(), 0.001);
    }

    @Test
    public void signOutSendsScoreAndDescription() throws Exception {
        var got = new ArrayList<SourceRealSign>();
        // The courses come from the stub for 2025-09-01, and the wait ends once the callback has
        // added any.
        UserOperateMgr.getSignSourceRecord(a, false, "2025-09-01", (ok, list, info) -> got.addAll(list));
        idleUntil(() -> !got.isEmpty());
        beacon("C1:00:00:00:00:02", 7);
        // The score, description and sign-in time must all reach source/signOut as strings, and a
        // sign-out ends falsefalse with no activity started.
        new SignOperateMgr(a, got, this).toSignOut(90, "很好", got.get(0), Tools.getDateStringToLong("2025-09-01 09:35:00"));
        assertEquals("falsefalse;", waitLog());
        var o = last("source/signOut");
        assertEquals("[\"s9\", \"90\", \"很好\", \"2025-09-01 09:35:00\"]", asList(o.get("signPk"), o.get("score"), o.get("scoreDesc"), o.get("signInTime")).toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reached without toSignOut, the sign-out leaves its unset description out of the form.
        var m = new SignOperateMgr(a, asList(course(0, 0, "signPk:s1")), this);
        m.setCurServerTime(System.currentTimeMillis());
        // With the server time set to now, toFindCurSource on this all-day course leads to a
        // sign-out, as the falsefalse result and the signOut record show.
        m.toFindCurSource();
        assertEquals("falsefalse;", waitLog());
        o = last("source/signOut");
        assertEquals("s1", o.get("signPk").getAsString());
        assertFalse(o.has("scoreDesc"));
    }

    @Test
    public void errorsReportTheirOwnMessages() throws Exception {
        // Each early check ends with its own message: no courses, already signed in, and a course
        // on leave.
        assertEquals(msg("sign_no_source"), signIn(null));
        assertEquals(msg("sign_error_had_signin"), signIn(course(0, 0, "signinTime:x")));
        assertEquals(msg("sign_leave_source"), signIn(course(0, 0, "leave:true")));
        var m = new SignOperateMgr(a, asList(course(0, 0, "signoutTime:x")), this);
        // A course already signed out, reached through toFindCurSource, reports
        // sign_error_had_signout.
        m.setCurServerTime(System.currentTimeMillis());
        m.toFindCurSource();
        assertEquals(msg("sign_error_had_signout"), waitLog());
        // The server refuses s7, and a refused sign-in can be tried again.
        beacon("C2:00:00:00:00:09", 101);
        var refused = course(0, 0, "signPk:s7");
        // The same course object is sent twice, and both runs end with failed true.
        assertEquals("truetrue;", signIn(refused));
        assertEquals("truetrue;", signIn(refused));
        login("");
        // An empty clientId, and then a user with no clientId at all, both give
        // sign_error_no_bound_device.
        assertEquals(msg("sign_error_no_bound_device"), signIn(course(0, 0, "signPk:s7")));
        DataMgr.getInstance().setLoginUser(new Gson().fromJson("{userCode:T01}", UserBean.class));
        assertEquals(msg("sign_error_no_bound_device"), signIn(course(0, 0, "signPk:s7")));
    }

    @Test
    public void otherRoomsMinorMissesThenRescanFails() throws Exception {
        // The only beacon in range has minor 1, which this course's room is not expected to match.
        beacon("C3:00:00:00:00:03", 1);
        // The error-log count is taken first so the test can wait for exactly two new uploads
        // after the two scans.
        int errs = kept("app/uploadErrLogs").size();
        new SignOperateMgr(a, asList(course(0, 0, "signPk:s6")), this).toSignIn();
        for (int scan = 0; scan < 2; scan++) {
            idleUntil(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
            // Each round waits for an active LE scan, then moves the main looper's clock ten
            // seconds ahead so that the scan ends without a match.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            if (scan == 0) {
                var d = ShadowDialog.getLatestDialog();
                assertEquals(a.getString(R.string.saomiaotishi), ((TextView) d.findViewById(R.id.alert_message)).getText().toString());
                // After the first miss a dialog with the saomiaotishi message appears, and its
                // right button leads to the second scan that the loop then waits for.
                d.findViewById(R.id.alert_right).performClick();
            }
        }
        idleUntil(() -> kept("app/uploadErrLogs").size() == errs + 2);
        // After the second miss the listener receives sign_error_device_not_found.
        assertEquals(msg("sign_error_device_not_found"), waitLog());
    }

    @Test
    public void findersKeepToTheirWindows() {
        String times = "signinStart:'08:00',sourceStart:'08:10',sourceEnd:'09:40',signoutEnd:'10:00'";
        var c = course("2025-09-01", 0, times);
        var list = asList(course("2025-09-01", 0, times + ",leave:true"), c);
        long t = Tools.getDateStringToLong("2025-09-01 08:00:00");
        StringBuilder w = new StringBuilder();
        // Times are 08:00:00 plus s seconds. The first four values test getSignInSource: 0 is
        // exactly 08:00 and misses, 1 and 5999 hit, and 6000 (09:40) misses. The last four test
        // getSignOutSource: 600 (08:10) misses, 601 and 7199 hit, and 7200 (10:00) misses. Both
        // windows therefore exclude their ends. Each finder must return c itself, skipping the
        // leave course with the same times ahead of it.
        for (int s : new int[]{0, 1, 5999, 6000, 600, 601, 7199, 7200}) {
            w.append((w.length() < 4 ? getSignInSource(list, t + s * 1000L) : getSignOutSource(list, t + s * 1000L)) == c ? 1 : 0);
        }
        assertEquals("01100110", w.toString());
        var today = course(0, 0, "signPk:s7");
        var past = asList(course(-1, 0, "signPk:s7"));
        // isTodaySourceOver is true for null and for a list with only yesterday's course, and
        // false once today's course is in the list.
        assertTrue(isTodaySourceOver(null) && isTodaySourceOver(past));
        assertFalse(isTodaySourceOver(asList(past.get(0), today)));
        assertNull(getOperateSource(past));
        // getOperateSource finds nothing among past courses and skips a leave course to return
        // today's.
        assertSame(today, getOperateSource(asList(course(0, 0, "leave:true"), today)));
    }

    @Test
    public void progressDialogShowsOnceUntilDismissed() {
        showProgressDialog(a, "签到中");
        // The second call while a dialog is showing leaves the first in place, so the latest
        // dialog still reads 签到中.
        showProgressDialog(a, "签退中");
        var d = ShadowDialog.getLatestDialog();
        assertEquals("签到中", ((TextView) d.findViewById(R.id.progress_name)).getText().toString());
        // The loading animation is checked only after idling, once its start has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AnimationDrawable) d.findViewById(R.id.loading_process_dialog_imageview).getBackground()).isRunning());
        dismissProgressDialog();
        assertFalse(d.isShowing());
    }
}
