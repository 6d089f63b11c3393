package com.yjlc.utils;

import android.content.Context;

public class AppConstant {
    /**
     * The application context, set by App at start.
     */
    public static Context mContext;
}
