package com.yjlc.utils;

import android.location.Location;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tools {

    private static final String TAG = "Tools";

    public static void Toast(String msg, boolean isLong) {
        Toast.makeText(AppConstant.mContext, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /** Whether the text holds an emoji: a surrogate pair, a symbol or dingbat, or an emoji selector. */
    public static boolean containsEmoji(String source) {
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F) {
                return true;
            }
        }
        return false;
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in milliseconds, 0 when it cannot be read.
     */
    public static long getDateStringToLong(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateToSS(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * Whether this phone (its ANDROID_ID) is the bound device, ignoring case.
     */
    public static boolean isSameEquip(String device) {
        return device.equalsIgnoreCase(Settings.Secure.getString(AppConstant.mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The distance between two points, in metres.
     */
    public static double getDistanceFromXtoY(double lat_a, double lng_a, double lat_b, double lng_b) {
        float[] results = new float[1];
        Location.distanceBetween(lat_a, lng_a, lat_b, lng_b, results);
        return results[0];
    }
}
