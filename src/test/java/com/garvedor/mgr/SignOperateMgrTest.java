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
}
