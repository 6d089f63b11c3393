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
}
