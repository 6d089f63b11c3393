package com.garvedor;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.garvedor.chuzhou.R;
import com.garvedor.network.CommonAPI;
import com.garvedor.oss.AppData;
import com.yjlc.utils.AppConstant;

public class App extends Application {

    public static App instance;

    // The small view floating over the screens; null while it is not on.
    private View floatView;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstant.mContext = this;
        AppData.init(this);
        CommonAPI.initCommonApi(this);
    }

    /**
     * Puts the floating view on through the WindowManager if it is not there and the user lets the
     * app draw over other apps.
     */
    public void showFloatView() {
        if (floatView != null || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this))) {
            return;
        }
        int size = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        floatView = new View(this);
        floatView.setBackgroundResource(R.color.title_bar);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatView, params);
    }

    /** Takes the floating view off if it is there. */
    public void removeFloatView() {
        if (floatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatView);
            floatView = null;
        }
    }
}
