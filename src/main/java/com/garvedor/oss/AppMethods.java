/*
 * Static helpers for toasts, chunked debug logging, resources, screen size, dialing, hiding the
 * keyboard, share URLs, storage paths, simulated taps, price rounding and the version name. Most
 * of them read AppConstant.mContext, which is a different field from AppData.mContext, so that
 * context has to be set before they run. isListEmpty, the URL builders, log, simulationClick,
 * getFormatPrice and getAppVersionName do without it.
 */
package com.garvedor.oss;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.yjlc.utils.AppConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class AppMethods {
    private static final String DEFAULT_TAG = "logtag";
    private static final int MAX_LENGTH = 4000;
    /**
     * One Toast is reused: a later call swaps the text of the existing toast instead of creating a
     * new one, so messages replace each other rather than queue up.
     */
    private static Toast mToast;
    public static final int DRAWABLE_LEFT     = 4353;
    public static final int DRAWABLE_RIGHT    = 4354;
    public static final int DRAWABLE_TOP      = 4355;
    public static final int DRAWABLE_BOTTOM   = 4356;

    public static void showToast(String content) {
        if (mToast == null) {
            mToast = Toast.makeText(AppConstant.mContext, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    /**
     * The string is resolved first, so an unknown resID throws before the toast is touched.
     */
    public static void showToast(int resID) {
        String content = getResString(resID);

        if (mToast == null) {
            mToast = Toast.makeText(AppConstant.mContext, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    /**
     * Writes at most MAX_LENGTH characters per Log.d call and recurses on the rest. A
     * 9000-character message comes out as pieces of 4000, 4000 and 1000, all under DEFAULT_TAG; a
     * null msg throws.
     */
    private static void d(String msg) {
        if (msg.length() > MAX_LENGTH) {
            Log.d(DEFAULT_TAG, msg.substring(0, MAX_LENGTH));
            log(msg.substring(MAX_LENGTH));
        } else {
            Log.d(DEFAULT_TAG, msg);
        }
    }

    public static void log(String msg) {
        d(msg);
    }

    private static Resources getResources() {
        return AppConstant.mContext.getResources();
    }

    public static Drawable getResDrawable(int resDrawableID) {
        return ContextCompat.getDrawable(AppConstant.mContext, resDrawableID);
    }

    public static int getResColor(int color) {
        return ContextCompat.getColor(AppConstant.mContext, color);
    }

    public static String getResString(int resID) {
        return getResources().getString(resID);
    }

    public static String getResString(int resID, Object... formatArgs) {
        return getResources().getString(resID, formatArgs);
    }

    public static int getScreenWidthInPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDimenPixels(int resDimen) {
        return getResources().getDimensionPixelOffset(resDimen);
    }

    public static boolean isListEmpty(List<?> list){
        return list == null || list.size() == 0;
    }

    public static void callPhone(String phoneNum) {
        if (!TextUtils.isEmpty(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // The flag lets startActivity work from a context that is not an Activity. ACTION_DIAL
            // only opens the dialer with the number filled in; it does not place the call.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            AppConstant.mContext.startActivity(intent);
        }
    }

    public static void hideInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)AppConstant.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getOrderVoucher(String voucher) {
        return "http://cti.service-cn.example/order/" + voucher + ".jpg";
    }

    public static String getShareCommodityUrl(String pkProduct) {
        return "http://cti.service.example/product/preview/" + pkProduct;
    }

    public static String getShareOrderUrl(String pkOrder) {
        return "http://cti.service.example/app/order/share?pkOrder=" + pkOrder;
    }

    public static String getRootPath() {
        String rootPath = "";

        // External storage is used when it is both mounted and writable; otherwise the path is
        // built under the app's internal data directory. The external path has no trailing slash,
        // while the fallback ends with one.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().canWrite()) {
            rootPath = Environment.getExternalStorageDirectory().getPath();
        } else {
            rootPath = Environment.getDataDirectory() + "/data/" + AppConstant.mContext.getPackageName() + "/files/";
        }
        return rootPath;
    }

    public static void simulationClick(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 1000 ms after the down event, so the view sees a one-second
        // press at the same point. Both events are recycled right after dispatch, so the view must
        // not keep references to them.
        downTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    public static float getFormatPrice(float price) {
        // new BigDecimal(float) keeps the float's exact binary value, so 1.005f, stored as
        // 1.00499999..., rounds HALF_UP to 1.00. The result is turned back into a float, so the
        // two decimals are not held exactly.
        BigDecimal b = new BigDecimal(price);
        return b.setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static String getAppVersionName(Context context) {
        String versionName = "";
        // Returns an empty string when the package lookup throws or the version name is null or
        // empty; the exception is only printed.
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}
