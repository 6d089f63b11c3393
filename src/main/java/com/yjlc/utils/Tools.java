package com.yjlc.utils;

import android.util.Log;
import android.widget.Toast;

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
}
