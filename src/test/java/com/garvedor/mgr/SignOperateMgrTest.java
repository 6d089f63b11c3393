package com.garvedor.mgr;

import static com.garvedor.mgr.SignOperateMgr.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garvedor.StubServer;
import com.garvedor.bean.source.SignBean;
import com.garvedor.bean.source.SourceRealSign;
import com.garvedor.bean.user.UserBean;
import com.garvedor.chuzhou.BrowserActivity;
import com.garvedor.chuzhou.R;
import com.garvedor.ormlite.SignBeanDao;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yjlc.utils.ResourceUtil;
import com.yjlc.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignOperateMgrTest {

    private Activity a;
    private final StringBuilder log = new StringBuilder();
    private final OperateProgressListener l = new OperateProgressListener() {
        public void progressStart() {
        }

        public void progressException(int code, String info) {
            log.append(code).append(info).append(';');
        }

        public void progressFinish(boolean failed, boolean isSignIn, String reon) {
            log.append(failed).append(isSignIn).append(';');
        }
    };

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        login("dev1");
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "DEV1");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    private static void login(String device) {
        DataMgr.getInstance().setLoginUser(new Gson().fromJson("{userCode:T01,clientId:'" + device + "'}", UserBean.class));
    }

    /** A course in room r1 on date, 00:00 to 23:59 unless sign says other times. */
    private static SourceRealSign course(String date, int control, String sign) {
        return new Gson().fromJson("{source:{control_type:" + control + "},onlySign:{pk_class_room:r1,deviceUUID:u,deviceMac:'c1:00:00:00:00:01',deviceServerData:'',sourceDate:'"
                + date + "',signinStart:'00:00',sourceStart:'00:00',sourceEnd:'23:59',signoutEnd:'23:59'," + sign + "}}", SourceRealSign.class);
    }

    private static String day(int offset) {
        return Tools.getDateToSS(System.currentTimeMillis() + offset * 86400000L).substring(0, 10);
    }

    /** The phone hears an iBeacon of this minor at address mac. */
    private static void beacon(String mac, int minor) {
        byte[] adv = {26, -1, 0x4C, 0, 2, 0x15, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 0, 10, 0, (byte) minor, -59};
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice(mac), ScanRecord.parseFromBytes(adv), -60, 0));
    }

    private String signIn(SourceRealSign c) throws Exception {
        log.setLength(0);
        new SignOperateMgr(a, c == null ? null : Arrays.asList(c), l).toSignIn();
        StubServer.idleUntil(() -> log.length() > 0);
        return log.toString();
    }

    private String msg(int code, String name) {
        return code + a.getString(ResourceUtil.getStringId(a, name)) + ";";
    }

    private static JsonObject last(String path) throws Exception {
        return StubServer.kept(path).get(StubServer.kept(path).size() - 1).getAsJsonObject();
    }

    @Test
    public void beaconSignInReachesServerIsStoredAndOpensReward() throws Exception {
        beacon("C2:00:00:00:00:09", 101);
        assertEquals("falsetrue;", signIn(course(day(0), 0, "signPk:s1")));
        assertEquals("s1", last("source/signIn").get("signPk").getAsString());
        assertNotNull(new SignBeanDao(a).getDao(SignBean.class).queryForEq("signPk", "s1").get(0).getSigninTime());
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra(BrowserActivity.URL).endsWith("jifen=5"));
    }

    @Test
    public void gpsSignInSignsInsideTheRangeAndOnlyToastsOutside() throws Exception {
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) a.getSystemService(LocationManager.class));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.30);
        fix.setLongitude(118.31);
        int signs = StubServer.kept("twiceclassroom/signIn").size();
        for (String at : new String[]{"32.30", "31.20"}) {
            new SignOperateMgr(a, Arrays.asList(course(day(0), 1, "signPk:s2,lesson_type:1,scope:3000,longitude:'118.31',latitude:'" + at + "'")), l).toSignIn();
            StubServer.idleUntil(() -> !lm.getLocationUpdateListeners().isEmpty());
            lm.simulateLocation(fix);
            StubServer.idleUntil(() -> log.length() > 0 || ShadowToast.shownToastCount() > 0);
        }
        assertEquals("falsetrue;", log.toString());
        assertEquals("您不在考勤范围内，无法签到", ShadowToast.getTextOfLatestToast());
        assertEquals(signs + 1, StubServer.kept("twiceclassroom/signIn").size());
        assertEquals("32", last("twiceclassroom/signIn").get("latitude").getAsString());
    }

    @Test
    public void signOutOfTheServersCourseSendsScoreAndDescription() throws Exception {
        List<SourceRealSign> got = new ArrayList<>();
        UserOperateMgr.getSignSourceRecord(a, false, "2025-09-01", (ok, list, info) -> got.addAll(list));
        StubServer.idleUntil(() -> !got.isEmpty());
        beacon("C1:00:00:00:00:02", 7);
        new SignOperateMgr(a, got, l).toSignOut(90, "很好", got.get(0), Tools.getDateStringToLong("2025-09-01 09:35:00"));
        StubServer.idleUntil(() -> log.length() > 0);
        assertEquals("falsefalse;", log.toString());
        JsonObject o = last("source/signOut");
        assertEquals("s9 90 很好 2025-09-01 09:35:00", o.get("signPk").getAsString() + " " + o.get("score").getAsString() + " "
                + o.get("scoreDesc").getAsString() + " " + o.get("signInTime").getAsString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void errorsReportTheirOwnMessages() throws Exception {
        assertEquals(msg(SIGN_ERROR_NO_SOURCE, "sign_no_source"), signIn(null));
        assertEquals(msg(SIGN_ERROR_OPERATE_SIGN_IN, "sign_error_had_signin"), signIn(course(day(0), 0, "signinTime:x")));
        assertEquals(msg(SIGN_ERROR_LEAVE_SOURCE, "sign_leave_source"), signIn(course(day(0), 0, "leave:true")));
        log.setLength(0);
        SignOperateMgr m = new SignOperateMgr(a, Arrays.asList(course(day(0), 0, "signoutTime:x")), l);
        m.setCurServerTime(System.currentTimeMillis());
        m.toFindCurSource();
        StubServer.idleUntil(() -> log.length() > 0);
        assertEquals(msg(SIGN_ERROR_OPERATE_SIGN_OUT, "sign_error_had_signout"), log.toString());
        login("");
        assertEquals(msg(SIGN_ERROR_NO_BOUND_DEVICE, "sign_error_no_bound_device"), signIn(course(day(0), 0, "signPk:s7")));
    }

    @Test
    public void anotherRoomsMinorIsNoBeaconAndTheRescanEndsInDeviceNotFound() throws Exception {
        beacon("C3:00:00:00:00:03", 1);
        int errs = StubServer.kept("app/uploadErrLogs").size();
        int signs = StubServer.kept("source/signIn").size();
        new SignOperateMgr(a, Arrays.asList(course(day(0), 0, "signPk:s6")), l).toSignIn();
        for (int scan = 0; scan < 2; scan++) {
            StubServer.idleUntil(() -> !shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getActiveScans().isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            if (scan == 0) {
                Dialog d = ShadowDialog.getLatestDialog();
                assertEquals(a.getString(R.string.saomiaotishi), ((TextView) d.findViewById(R.id.alert_message)).getText().toString());
                d.findViewById(R.id.alert_right).performClick();
            }
        }
        StubServer.idleUntil(() -> log.length() > 0 && StubServer.kept("app/uploadErrLogs").size() == errs + 2);
        assertEquals(msg(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN, "sign_error_device_not_found"), log.toString());
        assertEquals(errs + 2, StubServer.kept("app/uploadErrLogs").size());
        assertEquals(signs, StubServer.kept("source/signIn").size());
    }

    @Test
    public void findersKeepToTheirWindows() {
        String times = "signinStart:'08:00',sourceStart:'08:10',sourceEnd:'09:40',signoutEnd:'10:00'";
        SourceRealSign c = course("2025-09-01", 0, times);
        List<SourceRealSign> list = Arrays.asList(course("2025-09-01", 0, times + ",leave:true"), c);
        long t = Tools.getDateStringToLong("2025-09-01 08:00:00"), min = 60000;
        assertNull(getSignInSource(list, t));
        assertSame(c, getSignInSource(list, t + 1000));
        assertSame(c, getSignInSource(list, t + 100 * min - 1000));
        assertNull(getSignInSource(list, t + 100 * min));
        assertNull(getSignOutSource(list, t + 10 * min));
        assertSame(c, getSignOutSource(list, t + 10 * min + 1000));
        assertSame(c, getSignOutSource(list, t + 120 * min - 1000));
        assertNull(getSignOutSource(list, t + 120 * min));
        SourceRealSign today = course(day(0), 0, "signPk:s7");
        List<SourceRealSign> past = Arrays.asList(course(day(-1), 0, "signPk:s7"));
        assertTrue(isTodaySourceOver(null) && isTodaySourceOver(past));
        assertFalse(isTodaySourceOver(Arrays.asList(past.get(0), today)));
        assertNull(getOperateSource(past));
        assertSame(today, getOperateSource(Arrays.asList(course(day(0), 0, "leave:true"), today)));
    }

    @Test
    public void progressDialogShowsOnceUntilDismissed() {
        showProgressDialog(a, "签到中");
        Dialog d = ShadowDialog.getLatestDialog();
        showProgressDialog(a, "签退中");
        assertSame(d, ShadowDialog.getLatestDialog());
        assertEquals("签到中", ((TextView) d.findViewById(R.id.progress_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AnimationDrawable) d.findViewById(R.id.loading_process_dialog_imageview).getBackground()).isRunning());
        dismissProgressDialog();
        assertFalse(d.isShowing());
        showProgressDialog(a, null);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.progress_name).getVisibility());
        dismissProgressDialog();
    }
}
