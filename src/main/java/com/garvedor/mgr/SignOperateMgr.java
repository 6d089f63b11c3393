/*
 * Runs a teacher's sign-in and sign-out for the current course, from picking the course through
 * checking that the teacher is near the classroom to sending the result to the server. A call to
 * toSignIn or toSignOut picks the course record whose time window holds the server time, or takes
 * the one passed in. It then follows one of two routes. GPS courses check that the teacher is
 * inside the course's radius, and other courses scan for a Bluetooth device listed for the
 * classroom, with an optional second scan and a Wi-Fi fallback. Every step posts a code to
 * myHandler, which either moves to the next step or reports an error. realToSign stamps the shared
 * SignBean, sends the in or out request, and saves the bean to the local database only when the
 * server accepts it.
 */
package com.garvedor.mgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.garvedor.bean.source.ClassDeviceBean;
import com.garvedor.bean.source.SignBean;
import com.garvedor.bean.source.SignResult;
import com.garvedor.bean.source.SourceRealSign;
import com.garvedor.bean.user.UserBean;
import com.garvedor.bleutils.BlueDevice;
import com.garvedor.bleutils.BlueToothAdmin;
import com.garvedor.chuzhou.BrowserActivity;
import com.garvedor.chuzhou.R;
import com.garvedor.ormlite.SignBeanDao;
import com.garvedor.request.app.UploadErrLogsRequest;
import com.garvedor.request.app.twiceclassroom.SignInErLessonRequest;
import com.garvedor.request.app.twiceclassroom.SignOutErLessonRequest;
import com.garvedor.request.source.GetClassDeviceRequest;
import com.garvedor.request.source.SignInSourceRequest;
import com.garvedor.request.source.SignOutSourceRequest;
import com.garvedor.request.user.GetServerTimeRequest;
import com.garvedor.util.CheckBatteryUtils;
import com.garvedor.util.LogUtils;
import com.yjlc.net.RequestListener;
import com.yjlc.utils.GetLaLo;
import com.yjlc.utils.ResourceUtil;
import com.yjlc.utils.Tools;
import com.yjlc.utils.WifiAdmin;
import com.yjlc.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 老师完成签到功能
 */
public class SignOperateMgr {

    //开始签到
    public static final int SIGN_OPERATE_START = 0;
    /**
     * Each int here is the what of a message for myHandler, and it is also the code given to
     * OperateProgressListener.progressException. The non-negative values up to
     * SIGN_BY_LOCATION_FIND mostly mark steps of the flow. Most negative values end the flow
     * through signError with a localized message.
     */
    public static final int SIGN_BY_WIFI_DEVICE_NOT_FOUND = 1;
    public static final int SIGN_BY_WIFI_TO_SIGN = 2;
    public static final int SIGN_BY_LOCATION_ERROR = 3;
    public static final int SIGN_BY_LOCATION_TO_SIGN = 4;
    public static final int SIGN_BY_BLUETOOTH_NO_DEVICE = 5;
    public static final int SIGN_BY_BLUETOOTH_SIGN = 6;
    //找到蓝牙设备
    public static final int SIGN_BY_BLUETOOTH_FIND = 7;
    public static final int SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN = 8;
    public static final int SIGN_BY_LOCATION = 9;
    public static final int SIGN_BY_LOCATION_FIND = 10;
    public static final int SIGN_ERROR_GET_SERVERTIME = -3;
    public static final int SIGN_ERROR_NO_SOURCE = -4;
    public static final int SIGN_ERROR_OPERATE_SIGN_IN = -5;
    public static final int SIGN_ERROR_OPERATE_SIGN_OUT = -6;
    public static final int SIGN_ERROR_BLE_ERROR = -7;
    public static final int SIGN_ERROR_NO_BOUND_DEVICE = -8;
    public static final int SIGN_ERROR_NOT_BOUND_DEVICE = -9;
    public static final int SIGN_ERROR_LEAVE_SOURCE = -10;
    public static final int SIGN_ERROR_GPS_NO_SUPPORT = -11;
    public static final int SIGN_ERROR_GPS_NO_FOUND = -12;
    //蓝牙设备不匹配，拒绝考勤
    public static final int SIGN_ERROR_NOT_BOUND_DEVICE_SIGN = 17;
    public static final int SIGN_EXCEPTION = -1;
    public static final int SIGN_BY_WIFI_OPEN_ERROR = -2;
    /**
     * Static, so every instance shares it. When it is false, toFindBlueTooth skips the device
     * lookup and goes straight to the same failure messages a failed scan would send.
     */
    private static boolean isSupportBlueTooth = true;
    /**
     * Controls the Wi-Fi fallback after Bluetooth fails. When it is false, every Bluetooth failure
     * path ends in the device-not-found error, and toFindWifi answers only with
     * SIGN_BY_WIFI_OPEN_ERROR.
     */
    private static boolean isSupportWifi = false;
    /**
     * Holds at most one loading dialog for the whole process. showProgressDialog does nothing
     * while it is non-null, so each show must be matched by dismissProgressDialog before another
     * can appear.
     */
    private static Dialog mTextDialog;
    /**
     * 是否二次扫描，如果找不到设备，提示老师再扫描一遍
     */
    private static boolean isTwiceScan = true;
    private static boolean isGPS = false;
    /**
     * Number of Wi-Fi scan rounds in toFindWifi, taken one second apart.
     */
    private final int MAX_SCAN_COUNT = 3;
    /**
     * Public switch. When it is true, the device clock is used in place of the server time, and
     * the location and device search is skipped: the flow goes straight to SIGN_BY_BLUETOOTH_SIGN.
     */
    public static boolean userLocalTest = false;
    /**
     * Today's course records. These may be the list passed to the constructor, or they may arrive
     * later from the constructor's asynchronous fetch. While the list is null or empty,
     * toFindCurSource reports SIGN_ERROR_NO_SOURCE.
     */
    private List<SourceRealSign> datas;
    private Activity operateActivity;
    private OperateProgressListener listener;
    /**
     * curRecord and curSignSource are always set as a pair, by toFindCurSource or toSignOut.
     * curSignSource is curRecord's getOnlySign() bean, and realToSign changes it in place.
     */
    private SourceRealSign curRecord;
    private SignBean curSignSource;
    private BlueToothAdmin blueAdmin;
    private WifiAdmin wifiAdmin;
    /**
     * Time in milliseconds used both to match course windows and to stamp sign-in and sign-out
     * times. It is zero until toSignIn, toSignOut or setCurServerTime supplies it.
     */
    private long curServerTime = 0;
    /**
     * Sets the direction of the whole flow: true means sign in, false means sign out. The network
     * callbacks read it later, so it must not change while a request is pending.
     */
    private boolean signIn = false;
    /**
     * score and scoreDesc are stored by toSignOut and are sent only with sign-out requests.
     */
    private int score;
    private String scoreDesc;
    /**
     * Latitude and Longitude are filled by toFindGps after the coordinate conversion. They stay
     * 0.0 on Bluetooth routes, and the second-lesson requests send them as they are.
     */
    private double Latitude = 0.0;
    private double Longitude = 0.0;

    //蓝牙+wifi+gps
    public SignOperateMgr(Activity _activity, List<SourceRealSign> data, OperateProgressListener _listener) {
        operateActivity = _activity;
        datas = data;
        listener = _listener;
        // With no list supplied, today's records are fetched asynchronously. datas is replaced
        // only when the fetch succeeds, so a sign-in started before the callback runs still sees
        // null.
        if (datas == null) {
            UserOperateMgr.getSignSourceRecord(_activity, false, Tools.getCurrentDate(), new UserOperateMgr.SignSourceListener() {
                @Override
                public void backInfo(boolean issuccess, ArrayList<SourceRealSign> signSource, String info) {
                    if (issuccess) {
                        datas = signSource;
                    }
                }
            });
        }
    }

    /**
     * Returns true when every record with a sign bean has a sign-out end time at or before the
     * current device time. It also returns true for a null or empty list. One record whose end is
     * still ahead is enough to return false.
     */
    public static boolean isTodaySourceOver(List<SourceRealSign> datas) {
        boolean isOver = true;
        if (datas == null || datas.size() == 0) {
            return isOver;
        }
        long curServerTime = System.currentTimeMillis();
        for (int i = 0; i < datas.size(); i++) {
            SourceRealSign s = datas.get(i);
            SignBean sign = s.getOnlySign();
            if (sign == null) {
                continue;
            }
            String signOutEnd = sign.getSignoutEnd();
            // The date string, a space, the time string and ":00" are joined into one string,
            // which Tools.getDateStringToLong parses into milliseconds. The same joining is used
            // for every window in this class.
            long endLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signOutEnd + ":00");
            if (endLong > curServerTime) {
                isOver = false;
                break;
            }
        }
        return isOver;
    }

    /**
     * Finds the first record whose sign-in start and sign-out end strictly enclose the device
     * time, and skips leave-marked courses and records without a sign bean. It returns null when
     * nothing matches.
     */
    public static SourceRealSign getOperateSource(List<SourceRealSign> datas) {
        SourceRealSign curRecord = null;
        if (datas == null || datas.size() == 0) {
            return curRecord;
        }
        long curServerTime = System.currentTimeMillis();
        for (int i = 0; i < datas.size(); i++) {
            SourceRealSign s = datas.get(i);
            SignBean sign = s.getOnlySign();
            if (sign == null) {
                continue;
            }
            String signInStart = sign.getSigninStart();
            String signOutEnd = sign.getSignoutEnd();
            long startLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signInStart + ":00");
            long endLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signOutEnd + ":00");
            // Both comparisons are strict, so a time exactly equal to the start or the end is
            // outside the window.
            boolean isTime = curServerTime > startLong && curServerTime < endLong;
            if (!isTime || sign.isLeave()) {
                continue;
            }
            curRecord = s;
            break;
        }
        return curRecord;
    }

    /**
     * Sign-out window: from the course start up to the sign-out end, checked against the given
     * time, not the device clock. The first matching record that is not on leave wins.
     */
    public static SourceRealSign getSignOutSource(List<SourceRealSign> datas, long curServerTime) {
        SourceRealSign curRecord = null;
        if (datas == null || datas.size() == 0) {
            return curRecord;
        }
        for (int i = 0; i < datas.size(); i++) {
            SourceRealSign s = datas.get(i);
            SignBean sign = s.getOnlySign();
            if (sign == null) {
                continue;
            }
            String signOutEnd = sign.getSignoutEnd();
            String sourceStart = sign.getSourceStart();
            long startLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + sourceStart + ":00");
            long endLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signOutEnd + ":00");
            boolean isTime = curServerTime > startLong && curServerTime < endLong;
            if (!isTime || sign.isLeave()) {
                continue;
            }
            curRecord = s;
            break;
        }
        return curRecord;
    }

    /**
     * Sign-in window: from the sign-in start up to the course end, checked against the given time.
     * The first matching record that is not on leave is returned, otherwise null.
     */
    public static SourceRealSign getSignInSource(List<SourceRealSign> datas, long curServerTime) {
        SourceRealSign curRecord = null;
        if (datas == null || datas.size() == 0) {
            return curRecord;
        }
        for (int i = 0; i < datas.size(); i++) {
            SourceRealSign s = datas.get(i);
            SignBean sign = s.getOnlySign();
            if (sign == null) {
                continue;
            }
            String signInStart = sign.getSigninStart();
            String sourceEnd = sign.getSourceEnd();
            long startLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signInStart + ":00");
            long endLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + sourceEnd + ":00");
            boolean isTime = curServerTime > startLong && curServerTime < endLong;
            if (!isTime || sign.isLeave()) {
                continue;
            }
            curRecord = s;
            break;
        }
        return curRecord;
    }

    /**
     * Builds the dialog from an AlertDialog so that it can be shown from any Activity context. Any
     * exception is only printed, and mTextDialog may then hold a dialog that was created but only
     * partly set up.
     */
    public static void showProgressDialog(Context ctx, String name) {
        if (mTextDialog == null) {
            try {
                mTextDialog = new AlertDialog.Builder(ctx).create();
                // show() runs before setContentView so the dialog's window exists when the custom
                // layout replaces the default content.
                mTextDialog.show();
                mTextDialog.setCancelable(false);
                mTextDialog.setContentView(R.layout.loading_process_dialog_anim);
                ImageView imageView = mTextDialog.findViewById(R.id.loading_process_dialog_imageview);
                TextView proName = mTextDialog.findViewById(R.id.progress_name);
                if (name != null) {
                    proName.setVisibility(View.VISIBLE);
                    proName.setText(name);
                } else {
                    proName.setVisibility(View.GONE);
                }
                // The layout's image view must have an AnimationDrawable background, or the cast
                // throws into the catch below. Starting it through post defers the start until the
                // view is attached.
                final AnimationDrawable someAnimation = (AnimationDrawable) imageView.getBackground();
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        someAnimation.start();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The static reference is cleared even when the dialog failed to show.
     */
    public static void dismissProgressDialog() {
        if (mTextDialog != null) {
            mTextDialog.dismiss();
            mTextDialog = null;
        }
    }

    /**
     * Central state machine. Every step, including the Wi-Fi thread, posts its outcome here, and
     * the step's follow-up work, dialogs and listener callbacks then run on the thread this
     * Handler is bound to.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SIGN_OPERATE_START:
                    if (listener != null) {
                        listener.progressStart();
                    }
                    break;
                case SIGN_ERROR_GET_SERVERTIME:
                    //获取服务器时间失败
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_getservertime")));
                    break;

                case SIGN_ERROR_OPERATE_SIGN_IN:
                    //已经完成签到，匹配设备失败
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_had_signin")));
                    break;

                case SIGN_ERROR_OPERATE_SIGN_OUT:
                    //已经完成签退，匹配设备失败
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_had_signout")));
                    break;

                // Logs an error of type "0", then either offers a second scan or falls back to
                // Wi-Fi or the error. The second scan calls toFindBlueTooth(true), and a failure
                // in that scan reports SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN. That message never
                // offers this dialog again, so there are at most two Bluetooth scans.
                case SIGN_ERROR_BLE_ERROR:
                    uploadErr("0", "未找到校园宝");
                    if (isTwiceScan) {
                        final MyAlertDialog ad = new MyAlertDialog(operateActivity);
                        ad.setMessage(operateActivity.getString(R.string.saomiaotishi));
                        ad.setLeftButton(operateActivity.getString(R.string.cancel),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        ad.dismiss();
                                        // Declining the rescan is treated the same as a failed
                                        // second scan.
                                        myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
                                    }
                                });
                        ad.setRightButton(operateActivity.getString(R.string.sure), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                                toFindBlueTooth(true);
                            }
                        });
                    } else {
                        if (isSupportWifi) {
                            toFindWifi();
                        } else {
                            signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_device_not_found")));
                        }
                    }
                    break;

                // Same handling as SIGN_ERROR_BLE_ERROR. This code comes from matchBlueTooth when
                // the scan could not be started, and the other one when the scan found no device
                // or threw.
                case SIGN_BY_BLUETOOTH_NO_DEVICE:
                    uploadErr("0", "未找到校园宝");
                    if (isTwiceScan) {
                        final MyAlertDialog ad = new MyAlertDialog(operateActivity);
                        ad.setMessage(operateActivity.getString(R.string.saomiaotishi));
                        ad.setLeftButton(operateActivity.getString(R.string.cancel),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        ad.dismiss();
                                        myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
                                    }
                                });
                        ad.setRightButton(operateActivity.getString(R.string.sure), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                                toFindBlueTooth(true);
                            }
                        });
                    } else {
                        if (isSupportWifi) {
                            toFindWifi();
                        } else {
                            signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_device_not_found")));
                        }
                    }
                    break;
                // Last Bluetooth outcome. It tries Wi-Fi when isSupportWifi allows it, otherwise
                // it ends with the device-not-found error.
                case SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN:
                    uploadErr("0", "二次扫描未找到校园宝");
                    if (isSupportWifi) {
                        toFindWifi();
                    } else {
                        signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_device_not_found")));
                    }
                    break;
                case SIGN_BY_WIFI_DEVICE_NOT_FOUND:
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_device_not_found")));
                    break;
                case SIGN_BY_WIFI_OPEN_ERROR:
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_open_wifi")));
                    break;
                case SIGN_ERROR_NO_SOURCE:
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_no_source")));
                    break;
                case SIGN_ERROR_NO_BOUND_DEVICE:
                    //操作过程中未查询到校园宝设备
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_no_bound_device")));
                    break;
                case SIGN_BY_WIFI_TO_SIGN:
                    realToSign(SIGN_BY_WIFI_TO_SIGN);
                    break;
                case SIGN_BY_LOCATION_ERROR:
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_found_location")));
                    break;
                case SIGN_BY_LOCATION_TO_SIGN:
                    realToSign(SIGN_BY_LOCATION_TO_SIGN);
                    break;
                case SIGN_BY_BLUETOOTH_SIGN:
                    // A Bluetooth match is submitted with sign type SIGN_BY_WIFI_TO_SIGN, value 2.
                    // Location signing uses 4.
                    realToSign(SIGN_BY_WIFI_TO_SIGN);
                    break;
                case SIGN_BY_BLUETOOTH_FIND:
                    // The first Bluetooth attempt. isAgain is false, so a failure here can still
                    // lead to the rescan dialog.
                    toFindBlueTooth(false);
                    break;
                case SIGN_BY_LOCATION:
                    // Sent by toFindGps only after isInside passed. It signs with type
                    // SIGN_BY_LOCATION_TO_SIGN, value 4.
                    realToSign(SIGN_BY_LOCATION_TO_SIGN);
                    break;

                case SIGN_ERROR_NOT_BOUND_DEVICE:
                    //操作过程中未查询到校园宝设备
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_not_bound_device")));
                    break;
                case SIGN_ERROR_LEAVE_SOURCE:
                    //老师已请假，匹配设备失败
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_leave_source")));
                    break;
                case SIGN_ERROR_GPS_NO_SUPPORT:
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_not_open_location")));
                    break;
                case SIGN_ERROR_GPS_NO_FOUND:
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_found_location")));
                    break;
                case SIGN_EXCEPTION:
                    //异常信息
                    signError(msg.what, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_error_unknown")));
                    break;
            }
        }
    };

    /**
     * Only stores the value. toSignIn later replaces it with the server time, or with the device
     * clock in local-test mode.
     */
    public void setCurServerTime(long curServerTime) {
        this.curServerTime = curServerTime;
    }

    /**
     * Starts a sign-in. A login user with a code and a client id is required. The server time is
     * fetched next, and toFindCurSource continues from its callback. Unlike toSignOut, there is no
     * same-equipment check here.
     */
    public void toSignIn() {
        signIn = true;
        myHandler.sendEmptyMessage(SIGN_OPERATE_START);
        UserBean user = DataMgr.getInstance().getLoginUser();
        if (user == null) {
            myHandler.sendEmptyMessage(SIGN_OPERATE_START);
            return;
        }
        String userCode = user.getUserCode();//teaCode
        // The client id is lowercased, and a null id is kept as null so the empty check below
        // catches it.
        String userDevice = user.getClientId() == null ? null : user.getClientId().toLowerCase();//classDevice
        boolean isCheck = true;
        if (isCheck) {//查看班牌上传设备(当前设备是否和班牌一致)
            if (userCode == null || userDevice == null ||
                    "".equals(userCode) || "".equals(userDevice)) {
                //无绑定的设备
                myHandler.sendEmptyMessage(SIGN_ERROR_NO_BOUND_DEVICE);
                return;
            }
        }
        // Local test mode skips the network time request and matches windows with the device
        // clock.
        if (userLocalTest) {
            curServerTime = System.currentTimeMillis();
            toFindCurSource();
        } else {
            toGetServerTime();
        }
    }

    /**
     * Starts a sign-out for a course already chosen by the caller, with no window search. The user
     * must be logged in and bound to this equipment. signSource must be non-null and serverTime
     * must be non-zero, otherwise SIGN_ERROR_NO_SOURCE is sent.
     */
    public void toSignOut(int score, String desc, SourceRealSign signSource, long serverTime) {
        UserBean user = DataMgr.getInstance().getLoginUser();
        if (user == null) {
            myHandler.sendEmptyMessage(SIGN_OPERATE_START);
            return;
        }
        String userCode = user.getUserCode();//teaCode
        String userDevice = user.getClientId() == null ? null : user.getClientId().toLowerCase();//classDevice
        boolean isCheck = true;
        if (isCheck) {//查看班牌上传设备(当前设备是否和班牌一致)
            if (userCode == null || userDevice == null ||
                    "".equals(userCode) || "".equals(userDevice)) {
                //无绑定的设备
                myHandler.sendEmptyMessage(SIGN_ERROR_NO_BOUND_DEVICE);
                return;
            }
            if (userCode != null && !userCode.contains("demo")) {
            }
            // Tools.isSameEquip decides whether this handset is the bound device. When it returns
            // false, the flow stops with SIGN_ERROR_NOT_BOUND_DEVICE.
            boolean isSameEquip = Tools.isSameEquip(userDevice);
            if (!isSameEquip) {
                //无绑定的设备
                myHandler.sendEmptyMessage(SIGN_ERROR_NOT_BOUND_DEVICE);
                return;
            }
        }
        signIn = false;
        // A serverTime of 0 counts as missing, just like a null course.
        if (signSource == null || 0 == serverTime) {
            myHandler.sendEmptyMessage(SIGN_ERROR_NO_SOURCE);
            return;
        }
        this.score = score;
        this.scoreDesc = desc;
        myHandler.sendEmptyMessage(SIGN_OPERATE_START);
        this.curServerTime = serverTime;
        this.curRecord = signSource;
        curSignSource = signSource.getOnlySign();
        if (userLocalTest) {
            myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_SIGN);
        } else {
            // Control type 1 selects the GPS radius check. Any other value uses Bluetooth.
            int signType = curRecord.getSource().getControl_type();
            if (signType == 1) {//GPS签退
                toFindGps(true);
            } else {
                // Below API level 19 no scan is made, and the course is signed directly as a
                // Bluetooth sign.
                if (Build.VERSION.SDK_INT < 19) {
                    myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_SIGN);
                } else {
                    myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_FIND);
                }
            }
        }

    }

    /**
     * Fetches the server time and then calls toFindCurSource. On failure it falls back to the
     * device clock, so a network error never stops the sign-in here.
     */
    private void toGetServerTime() {
        RequestListener listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                curServerTime = (Long) object;
                toFindCurSource();
            }

            @Override
            public void failBack(Object object) {
                LogUtils.log("SignOperateMgr ...  toGetServerTime  ...  failBack");
                curServerTime = System.currentTimeMillis();
                toFindCurSource();
            }
        };
        GetServerTimeRequest request = new GetServerTimeRequest(operateActivity, listener);
        request.startRequest();
    }

    /**
     * Chooses the course for the current direction: for sign-in, from the sign-in start up to the
     * course end; for sign-out, from the course start up to the sign-out end. It then rejects
     * leave-marked courses and courses already signed in that direction, and starts the GPS or
     * Bluetooth route. Unlike the static finders, leave-marked courses are matched first and then
     * reported as an error.
     */
    public void toFindCurSource() {
        if (datas == null || datas.size() == 0) {
            myHandler.sendEmptyMessage(SIGN_ERROR_NO_SOURCE);
            return;
        }
        // Clears the previous choice first, so a failed search cannot reuse the course from an
        // earlier call.
        curRecord = null;
        curSignSource = null;
        for (int i = 0; i < datas.size(); i++) {
            SourceRealSign s = datas.get(i);
            SignBean sign = s.getOnlySign();
            if (sign == null) {
                continue;
            }
            String signInStart = sign.getSigninStart();
            String signOutEnd = sign.getSignoutEnd();
            String sourceStart = sign.getSourceStart();
            String sourceEnd = sign.getSourceEnd();
            if (signIn) {//签到
                long startLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signInStart + ":00");
                long endLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + sourceEnd + ":00");
                boolean isTime = curServerTime > startLong && curServerTime < endLong;
                if (isTime) {
                    curSignSource = sign;
                    curRecord = s;
                    break;
                }
            } else {//签退
                String signInTime = sign.getSigninTime();
                long startLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + sourceStart + ":00");
                long endLong = Tools.getDateStringToLong(sign.getSourceDate() + " " + signOutEnd + ":00");
                boolean isTime = curServerTime > startLong && curServerTime < endLong;
                if (isTime) {
                    // A sign-out with no recorded sign-in gets the course end as its sign-in time.
                    // This changes the shared bean in place, so later reads see the filled value.
                    if (signInTime == null || "".equals(signInTime)) {
                        sign.setSigninTime(sign.getSourceDate() + " " + sourceEnd + ":00");
                    }
                    curSignSource = sign;
                    curRecord = s;
                    break;
                }
            }
        }
        if (curSignSource == null) {
            myHandler.sendEmptyMessage(SIGN_ERROR_NO_SOURCE);
            return;
        }
        // A course marked as leave is reported as SIGN_ERROR_LEAVE_SOURCE.
        boolean isLeave = curSignSource.isLeave();
        if (isLeave) {
            myHandler.sendEmptyMessage(SIGN_ERROR_LEAVE_SOURCE);
            return;
        }
        // This duplicate check happens before any scanning. realToSign repeats it just before the
        // request is sent.
        if (signIn) {//签到
            String signInTime = curSignSource.getSigninTime();
            if (signInTime != null && !"".equals(signInTime)) {
                //该课程已经签到，匹配设备失败
                myHandler.sendEmptyMessage(SIGN_ERROR_OPERATE_SIGN_IN);
                return;
            }
        } else {
            String signOutTime = curSignSource.getSignoutTime();
            if (signOutTime != null && !"".equals(signOutTime)) {
                //该课程已经签退，匹配设备失败
                myHandler.sendEmptyMessage(SIGN_ERROR_OPERATE_SIGN_OUT);
                return;
            }
        }
        if (userLocalTest) {
            myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_SIGN);
        } else {
            // The same routing as in toSignOut, now applied to the course found here.
            int signType = curRecord.getSource().getControl_type();
            if (signType == 1) {//GPS签退
                toFindGps(true);
            } else {
                if (Build.VERSION.SDK_INT < 19) {
                    myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_SIGN);
                } else {
                    myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_FIND);
                }
            }
        }
    }

    /**
     * Starts a location request through GetLaLo, and the Observer receives a BDLocation. The fix
     * is converted with CoordinateConverter, stored in Latitude and Longitude, and checked against
     * the course radius. The isCheck argument is not read in this method.
     */
    public void toFindGps(final boolean isCheck) {
        new GetLaLo(operateActivity, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                BDLocation location = (BDLocation) data;
                // A raw fix with a zero or negative latitude or longitude is dropped without any
                // message or listener callback.
                if (location.getLatitude() <= 0 || location.getLongitude() <= 0) {
                    return;
                }
                LatLng llA = new LatLng(location.getLatitude(), location.getLongitude());//定位拿到的经纬度
                CoordinateConverter converter = new CoordinateConverter();
                converter.coord(llA);
                // CoordType.COMMON tells the converter which coordinate system the raw fix uses.
                // The converted values are what isInside measures and what the requests send.
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng convertLatLng = converter.convert();
                Latitude = convertLatLng.latitude;//百度地图转化的经纬度
                Longitude = convertLatLng.longitude;
                Tools.log("经度" + Latitude + "\n" + Longitude + "\n" + location.getAddrStr());
                if (Latitude <= 0 || Longitude <= 0) {
                    myHandler.sendEmptyMessage(SIGN_ERROR_GPS_NO_FOUND);
                    return;
                }
                //判断是否在考勤范围之中，在经纬度，范围之中，
                boolean isInside = isInside();
                if (isInside) {
                    myHandler.sendEmptyMessage(SIGN_BY_LOCATION);
                } else {
                    // When the teacher is outside the radius, only a toast is shown, and no
                    // handler message or listener callback follows.
                    Tools.Toast("您不在考勤范围内，无法签到", false);
                }
            }
        });
    }

    /**
     * 判断是否在考勤范围之中
     */
    private boolean isInside() {
        boolean isInside = false;
        if (curSignSource == null) {
            return isInside;
        }
        if (TextUtils.isEmpty(curSignSource.getLatitude()) || TextUtils.isEmpty(curSignSource.getLongitude())) {
            Tools.Toast("获取服务器签到经纬度失败！", false);
        } else {
            //范围
            double round = curSignSource.getScope();
            // The course's latitude and longitude are stored as strings and parsed here. A
            // non-numeric value throws NumberFormatException out of the location callback.
            double lat_b = Double.parseDouble(curSignSource.getLatitude());
            double lng_b = Double.parseDouble(curSignSource.getLongitude());
            double truth_distance = Tools.getDistanceFromXtoY(Latitude, Longitude, lat_b, lng_b);
            Tools.log("两点距离" + truth_distance);
            // Inside only when the course scope is strictly greater than the distance. For
            // example, a scope of 200 against a distance of 150 passes, and a distance of exactly
            // 200 fails.
            isInside = round > truth_distance;
        }
        return isInside;
    }

    /**
     * Fetches the classroom's device list for curSignSource's classroom, then scans in
     * matchBlueTooth. isAgain chooses which failure code is sent, so a second scan never offers
     * the rescan dialog again.
     */
    private void toFindBlueTooth(final boolean isAgain) {
        if (!isSupportBlueTooth) {
            if (isAgain) {
                myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
            } else {
                myHandler.sendEmptyMessage(SIGN_ERROR_BLE_ERROR);
            }
            return;
        }
        RequestListener deviceListener = new RequestListener() {

            @Override
            public void successBack(Object object) {
                ClassDeviceBean classDeviceBean = (ClassDeviceBean) object;
                matchBlueTooth(isAgain, classDeviceBean);
            }

            @Override
            public void failBack(Object object) {
                // A failed device request still scans, with a null bean. checkBlueDevice then
                // matches against the course's own MAC.
                matchBlueTooth(isAgain, null);
            }
        };
        GetClassDeviceRequest devRequest = new GetClassDeviceRequest(operateActivity, deviceListener);
        devRequest.setClassRoom(curSignSource.getPk_class_room());
        devRequest.startRequest();
    }

    /**
     * Builds comma-terminated lists from the classroom devices, so two devices with minors 101 and
     * 2 give "101,2,". checkBlueDevice matches a whole entry of the minor list, so a scanned minor
     * of "10" or "1" does not match "101,2,". A null or failed device list leaves all three strings
     * null, and checkBlueDevice then falls back to the course's own device MAC.
     */
    private void matchBlueTooth(final boolean isAgain, final ClassDeviceBean classDeviceBean) {
        try {
            blueAdmin = new BlueToothAdmin(operateActivity);
            if (curSignSource != null) {
                // The course's UUID and MAC are read here only for the log line. Both must be
                // non-null, or the catch below reports a Bluetooth failure.
                String deviceUUID = curSignSource.getDeviceUUID().toLowerCase();
                String deviceMac = curSignSource.getDeviceMac().toLowerCase();
                Log.e("sign_in pre：", "uuid: " + deviceUUID + "  \n mac: " + deviceMac);
            }
            String macStr = null;
            String majorStr = null;
            String minorStr = null;
            if (null != classDeviceBean) {
                if (null != classDeviceBean.getClassroomDev_list()) {
                    StringBuilder sbfMac = new StringBuilder();
                    StringBuilder sbfMajor = new StringBuilder();
                    StringBuilder sbfMinor = new StringBuilder();
                    for (ClassDeviceBean.ClassroomDevListBean devListBean : classDeviceBean.getClassroomDev_list()) {
                        sbfMac.append(devListBean.getMac()).append(",");
                        sbfMajor.append(devListBean.getMajor()).append(",");
                        sbfMinor.append(devListBean.getMinor()).append(",");
                    }
                    macStr = sbfMac.toString().toLowerCase();
                    majorStr = sbfMajor.toString().toLowerCase();
                    minorStr = sbfMinor.toString().toLowerCase();
                    Log.e("sign_in check dev：", macStr + "  \n major: " + majorStr + "  minor: " + minorStr);
                }
            }
            final String devMac = macStr;
            final String devMinor = minorStr;
            BlueToothAdmin.ScanResultListener _listener = new BlueToothAdmin.ScanResultListener() {
                @Override
                public void scanResult(boolean is, BlueDevice device) {
                    // The scan callback can run many times. A negative result with no device is a
                    // failure, and each device that is reported is checked until one matches.
                    if (!is && device == null) {
                        if (isAgain) {
                            myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
                        } else {
                            myHandler.sendEmptyMessage(SIGN_ERROR_BLE_ERROR);
                        }
                    } else {
                        boolean isDevice = checkBlueDevice(device, devMac, devMinor);
                        if (isDevice) {
                            myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_SIGN);
                            // The match message is posted before the scan stops, so a second
                            // callback already in progress could post the same message again.
                            blueAdmin.stopScan();
                            Log.e("sign_in ：", "check success");
                        }
                    }
                }
            };
            // The scan is treated as failed when either startScan or scanLeDevice returns false.
            final boolean is = blueAdmin.startScan(_listener);
            if (blueAdmin.isNeedDelay()) {
                // When BlueToothAdmin asks for a delay, the periodic scan starts 5000 ms later,
                // and its failure is reported only then.
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        boolean isStart = blueAdmin.scanLeDevice();//开启周期性扫描设备，如果能发现要找的设备，网络请求
                        if (!is || !isStart) {
                            if (isAgain) {
                                myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
                            } else {
                                myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE);
                            }
                        }
                    }
                }, 5000);
            } else {//系统校园宝扫描设备
                boolean isStart = blueAdmin.scanLeDevice();
                if (!is || !isStart) {
                    if (isAgain) {
                        myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
                    } else {
                        myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE);
                    }
                }
            }
        } catch (Exception e1) {
            // Any exception during setup ends as a Bluetooth failure of the matching kind, not as
            // SIGN_EXCEPTION.
            e1.printStackTrace();
            if (isAgain) {
                myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_NO_DEVICE_AGAIN);
            } else {
                myHandler.sendEmptyMessage(SIGN_ERROR_BLE_ERROR);
            }
        }
    }

    /**
     * 检查手机是否获取的当前班级的妙牌设备
     * 获取到了返回true
     */
    private boolean checkBlueDevice(BlueDevice device, String devMac, String devMinor) {
        boolean isDevice = false;
        if (device != null) {
            String d_uuid = device.getProximityUuid().toLowerCase();
            Tools.log("扫描：" + d_uuid);
            String d_mac = device.getBluetoothAddress().toLowerCase();
            String d_major = device.getMajor() + "";
            String d_minor = device.getMinor() + "";
            Log.e("sign_in check minor00：", d_uuid + "\n " + d_mac + "  " + device.getMajor() + "  " + device.getMinor());
            // The classroom list is used only when both the MAC and the minor lists are non-empty.
            // Otherwise the course's own device MAC is used.
            if (!TextUtils.isEmpty(devMac) && !TextUtils.isEmpty(devMinor)) {
                //优先采用minor,其次采用MAC
                if (("," + devMinor).contains("," + d_minor + ",") && !d_minor.equals("0") && !d_minor.equals("000000")) {
                    Log.e("sign_in check minor：", d_uuid + "\n " + d_mac + "  " + device.getMajor() + "  " + device.getMinor());
                    isDevice = true;
                } else if (!TextUtils.isEmpty(d_mac)) {
                    // The MAC check is a substring test on the joined MAC list, so the scanned MAC
                    // only has to appear somewhere in it.
                    if (devMac.contains(d_mac)) {
                        CheckBatteryUtils.mac1 = d_mac;
                        Log.e("sign_in check mac1：", d_uuid + "\n " + d_mac + "  " + d_major + "  " + devMinor);
                        isDevice = true;
                    }
                }
            } else if (curSignSource != null) {
                String deviceUUID = curSignSource.getDeviceUUID().toLowerCase();
                Tools.log("课程包含校园宝：" + deviceUUID);
                String deviceMac = curSignSource.getDeviceMac().toLowerCase();
                String serverData = curSignSource.getDeviceServerData().toLowerCase();
                if (d_mac != null && !"".equals(d_mac)) {
                    if (deviceMac.contains(d_mac)) {
                        isDevice = true;
                        CheckBatteryUtils.mac1 = d_mac;
                        Log.e("sign_in check mac2：", d_uuid + "\n " + d_mac + "  " + d_major + "  " + devMinor);
                    }
                }
            } else {
                // With no device list and no current course, a fresh Bluetooth search is requested
                // and this device does not count as a match.
                myHandler.sendEmptyMessage(SIGN_BY_BLUETOOTH_FIND);
            }
        }
        return isDevice;
    }


    /**
     * Runs the Wi-Fi check on a new thread because it sleeps between steps, and it sends its
     * result back to myHandler. With isSupportWifi false, it reports SIGN_BY_WIFI_OPEN_ERROR at
     * once.
     */
    private void toFindWifi() {
        if (!isSupportWifi) {
            myHandler.sendEmptyMessage(SIGN_BY_WIFI_OPEN_ERROR);
            return;
        }
        if (wifiAdmin == null) {
            wifiAdmin = new WifiAdmin(operateActivity);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (!wifiAdmin.isWifiOpened()) {
                        wifiAdmin.openNetCard();
                        // After asking to turn Wi-Fi on, the thread waits two seconds before
                        // checking again. If Wi-Fi is still off, it reports
                        // SIGN_BY_WIFI_OPEN_ERROR.
                        Thread.sleep(2 * 1000);
                    }
                    if (wifiAdmin.isWifiOpened()) {
                        int scanCount = 0;
                        // Up to three scan reads, one second apart. A match posts
                        // SIGN_BY_WIFI_TO_SIGN and returns, so with no match the loop ends after
                        // about three seconds.
                        while (scanCount < MAX_SCAN_COUNT) {
                            scanCount++;
                            List<ScanResult> result = wifiAdmin.getScanResult();
                            boolean isCheck = toCheckWifi(result);
                            if (isCheck) {
                                myHandler.sendEmptyMessage(SIGN_BY_WIFI_TO_SIGN);
                                return;
                            }
                            Thread.sleep(1 * 1000);
                        }
                        // This is always true once the loop ends without a match, so not-found is
                        // reported.
                        if (scanCount >= MAX_SCAN_COUNT) {
                            myHandler.sendEmptyMessage(SIGN_BY_WIFI_DEVICE_NOT_FOUND);
                        }
                    } else {
                        myHandler.sendEmptyMessage(SIGN_BY_WIFI_OPEN_ERROR);
                    }
                } catch (Exception e) {
                    // An exception, including an interrupted sleep, is only printed, and no
                    // message reaches the handler.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns true for the first access point whose SSID appears in the course's server data and
     * whose BSSID appears in the course's device MAC. A null or empty scan list returns false.
     */
    private boolean toCheckWifi(List<ScanResult> result) {
        boolean findWifi = false;
        if (result == null || result.size() == 0) {
            return findWifi;
        }
        String deviceUUID = curSignSource.getDeviceUUID().toLowerCase();
        String deviceMac = curSignSource.getDeviceMac().toLowerCase();
        String serverData = curSignSource.getDeviceServerData().toLowerCase();
        int findIndex = -1;
        for (int i = 0; i < result.size(); i++) {
            ScanResult sr = result.get(i);
            String name = sr.SSID.toLowerCase();
            String mac = sr.BSSID.toLowerCase();
            // BSSIDs with dashes also match a stored MAC written with colons, so "aa-bb" is tried
            // as "aa:bb" as well.
            String _mac = mac.replace("-", ":");
            if (serverData.contains(name) && (deviceMac.contains(mac) || deviceMac.contains(_mac))) {
                findIndex = i;
                break;
            }
        }
        if (findIndex != -1) {
            findWifi = true;
        }

        return findWifi;
    }


    /**
     * Submits the sign, repeating the duplicate check first. It stamps curSignSource with
     * curServerTime before the request and sends one of four request kinds, chosen by direction
     * and lesson type. On success it sets the server flags and saves the bean; on failure it
     * clears the stamp.
     */
    private void realToSign(int signType) {
        if (signIn) {
            String signInTime = curSignSource.getSigninTime();
            if (signInTime != null && !"".equals(signInTime)) {
                //该课程已经签到，匹配设备失败
                myHandler.sendEmptyMessage(SIGN_ERROR_OPERATE_SIGN_IN);
                return;
            }
        } else {
            String signOutTime = curSignSource.getSignoutTime();
            if (signOutTime != null && !"".equals(signOutTime)) {
                //该课程已经签退，匹配设备失败
                myHandler.sendEmptyMessage(SIGN_ERROR_OPERATE_SIGN_OUT);
                return;
            }
        }
        //开始签到或签退
        final SignBeanDao sd = new SignBeanDao(operateActivity);
        if (signIn) {//签到
            // The time is set before the request so the bean already shows it as signed. The
            // server flag stays false until the success callback.
            curSignSource.setSigninTime(Tools.getDateToSS(curServerTime));
            curSignSource.setServerSignIn(false);
        } else {//签退
            String time = curSignSource.getSigninTime();
            // A sign-out with no sign-in time gets the same time for both sign-in and sign-out.
            if (TextUtils.isEmpty(time)) {
                curSignSource.setSigninTime(Tools.getDateToSS(curServerTime));
            }
            curSignSource.setScore(score);
            curSignSource.setScoreDesc(scoreDesc);
            curSignSource.setSignoutTime(Tools.getDateToSS(curServerTime));
            curSignSource.setServerSignOut(false);
        }
        // The sign type is stored on the bean as well, and the first-lesson sign-out request sends
        // it as sign_in_type.
        curSignSource.setSignType(signType);
        curSignSource.setRefreshTime(System.currentTimeMillis());
        RequestListener listener = new RequestListener() {
            @Override
            public void successBack(Object object) {
                // Runs only after the server accepts. The server flag and refresh time are set
                // before the bean is saved, so the saved record shows the sign as confirmed.
                if (signIn) {//成功返回后，才存数据库，修改服务器返回结果
                    curSignSource.setServerSignIn(true);
                    //成功后，才开始监测电池电量，防止失败
                    CheckBatteryUtils.startRanging();
                } else {
                    curSignSource.setServerSignOut(true);
                }
                curSignSource.setRefreshTime(System.currentTimeMillis());
                // Saved locally only on success. A failed request leaves the database unchanged.
                sd.add(curSignSource);
                SignResult sr = (SignResult) object;
                signOver(sr, true, signIn, "");
            }

            @Override
            public void failBack(Object object) {
                // A refused request leaves the course unsigned, so it can be tried again.
                if (signIn) {
                    // A refused sign-out keeps any sign-in time that was filled in above, because
                    // only the sign-out time is cleared.
                    curSignSource.setSigninTime(null);
                } else {
                    curSignSource.setSignoutTime(null);
                }
                signOver(null, false, signIn, (String) object);
                uploadErr("3", "签到签退失败");
            }
        };
        //班牌课堂不同制作方法
        int lesson_type = curSignSource.getLesson_type();

        if (signIn) {//签到
            if (lesson_type == 0) {
                SignInSourceRequest request = new SignInSourceRequest(operateActivity, listener);
                request.setSignPk(curSignSource.getSignPk());
                request.setSignType(signType);
                request.setServerTime(Tools.getDateToSS(curServerTime));
                int lateLength = curSignSource.getLateLength();
                // Late is derived from the stored late length: 0 minutes sends false, and 5 sends
                // true with a length of 5.
                request.setLate(lateLength > 0);
                request.setLateLength(lateLength);
                request.setLeave(curSignSource.isLeave());
                // First-lesson sign-in always sends zero coordinates, even after a GPS check.
                request.setLatitude(0);
                request.setLongitude(0);
                request.startRequest();
            } else {
                SignInErLessonRequest request = new SignInErLessonRequest(operateActivity, listener);
                request.setSignPk(curSignSource.getSignPk());
                request.setSignType(signType);
                request.setServerTime(Tools.getDateToSS(curServerTime));
                int lateLength = curSignSource.getLateLength();
                request.setLate(lateLength > 0);
                request.setLateLength(lateLength);
                request.setLeave(curSignSource.isLeave());
                request.setLatitude(Latitude);
                request.setLongitude(Longitude);

                request.startRequest();
            }

        } else {//签退
            if (lesson_type == 0) {
                System.out.println("diyiketang");
                SignOutSourceRequest request = new SignOutSourceRequest(operateActivity, listener);
                request.setSignPk(curSignSource.getSignPk());
                request.setSignType(signType);
                request.setLeave(curSignSource.isLeave());
                request.setU_end_time(curSignSource.getSourceEnd());
                request.setBefore_class_over_time(curSignSource.getSignoutStart());
                request.setLesson_change_list(curSignSource.getSourcePk());
                request.setLesson_change_typ(curSignSource.getLesson_type() + "");
                request.setIn_longitude("0");
                request.setIn_latitude("0");

                // Because setSignType ran just above, this sends the type of the current sign-out,
                // not the type of an earlier sign-in.
                request.setSign_in_type(curSignSource.getSignType() + "");

                int lateLength = curSignSource.getLateLength();
                request.setLate(lateLength > 0);
                request.setLateLength(lateLength);
                // The sign-out branch above has already filled an empty sign-in time, so this
                // normally sends the stored value. The server-time fallback applies only if it is
                // still empty.
                String signintime = curSignSource.getSigninTime();
                if (TextUtils.isEmpty(signintime)) {
                    request.setSignInTime(Tools.getDateToSS(curServerTime));
                } else {
                    request.setSignInTime(signintime);
                }
                request.setScore(score);
                request.setScoreDesc(scoreDesc);
                request.setLatitude(0);
                request.setLongitude(0);

                request.startRequest();
            } else {
                System.out.println("dierketang");
                SignOutErLessonRequest request = new SignOutErLessonRequest(operateActivity, listener);
                request.setSignPk(curSignSource.getSignPk());
                request.setSignType(signType);
                request.setServerTime(Tools.getDateToSS(curServerTime));
                // Early departure works like lateness: any positive leave-before length sets the
                // go-early flag.
                int earlyLength = curSignSource.getLeaveBeforeLength();
                request.setEarlyLenth(earlyLength);
                request.setGoEarly(earlyLength > 0);
                request.setLeave(curSignSource.isLeave());
                int lateLength = curSignSource.getLateLength();
                request.setLate(lateLength > 0);
                request.setLateLength(lateLength);
                String signintime = curSignSource.getSigninTime();
                if (TextUtils.isEmpty(signintime)) {
                    request.setSignInTime(Tools.getDateToSS(curServerTime));
                } else {
                    request.setSignInTime(signintime);
                }
                request.setScore(score);
                request.setScoreDesc(scoreDesc);

                request.setSignOutType(curSignSource.getSignoutType());

                request.setLatitude(Latitude);
                request.setLongitude(Longitude);

                request.startRequest();
            }


        }

    }

    private void signError(int code, String info) {
        // Shows the message as a long toast and then passes the same code and text to the
        // listener. It is called from handleMessage, so it runs on the handler's thread.
        Toast.makeText(operateActivity, info, Toast.LENGTH_LONG).show();
        if (listener != null) {
            listener.progressException(code, info);
        }
    }

    /**
     * Sends the final result on the UI thread. A failure calls progressFinish with failed true and
     * the server's reason. A success with a result object calls progressFinish with failed false,
     * and it opens BrowserActivity when the result code is non-zero.
     */
    private void signOver(final SignResult sr, final boolean success, final boolean isSignIn, final String reason) {
        operateActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    if (listener != null) {
                        listener.progressFinish(true, isSignIn, reason);
                    }
                } else {
                    if (sr != null) {
                        if (listener != null) {
                            // The success text is picked from signIn: "签到成功" after a sign-in,
                            // "签退成功" after a sign-out.
                            listener.progressFinish(false, signIn, signIn ? "签到成功" : "签退成功");
                        }
                        int result = sr.getResult();
                        int coin = sr.getCoin();
                        // A non-zero result opens the in-app browser page, with the returned coin
                        // count added to the URL as a query value.
                        if (result != 0) {
                            Intent intent = new Intent();
                            intent.setClass(operateActivity, BrowserActivity.class)
                                    .putExtra(BrowserActivity.URL, "http://school.example/egg/index.html?jifen=" + coin)
                                    .putExtra(BrowserActivity.TITLE, operateActivity.getString(ResourceUtil.getStringId(operateActivity, "sign_game")));
                            operateActivity.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends an error log and ignores the outcome, since both callbacks are empty. In this class,
     * type "0" marks a device that was not found and "3" marks a refused sign request.
     */
    private void uploadErr(String type, String info) {
        RequestListener listener = new RequestListener() {

            @Override
            public void successBack(Object object) {
            }

            @Override
            public void failBack(Object object) {
            }
        };
        UploadErrLogsRequest request = new UploadErrLogsRequest(operateActivity, listener);
        request.setErr_type(type);
        request.setErr_info(info);
        request.startRequest();
    }

    /**
     * The flow's callbacks. progressStart comes first, and then either progressException with a
     * handler code or progressFinish. The first argument of progressFinish is true on failure.
     */
    public interface OperateProgressListener {

        void progressStart();

        void progressException(int code, String info);

        void progressFinish(boolean failed, final boolean isSignIn, final String reason);

    }

}
