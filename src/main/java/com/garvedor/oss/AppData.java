/*
 * Holds the app-wide server base URL and a context that init stores for other classes such as
 * UploadImageHelper. The static initializer picks the URL once from the ENVIRONMENT constant, and
 * a system property can then replace it.
 */
package com.garvedor.oss;

import android.content.Context;

public class AppData {
    public static Context mContext;
    private static final int TEST = 0;
    private static final int MIXED = 1;
    private static final int OFFLINE = 2;
    private static final int ENVIRONMENT = OFFLINE; // 当前使用环境
    public static String APP_SERVER;
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    static {
        // ENVIRONMENT is OFFLINE, so the third URL is used; an unmatched value would leave
        // APP_SERVER null unless the property below sets it.
        switch (ENVIRONMENT) {
            case TEST:
                APP_SERVER = "http://203.0.113.1/app/";
                break;
            case MIXED:
                APP_SERVER = "http://cti.service.example/app/";
                break;
            case OFFLINE:
                APP_SERVER = "http://192.168.31.101:8090/app/";
                break;
            default:
                break;
        }
        // app.server, when it is set, points the app at another server, such as this machine's.
        APP_SERVER = System.getProperty("app.server", APP_SERVER);
    }

    public static void init(Context context) {
        mContext = context;
    }

}
