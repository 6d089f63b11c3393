package com.garvedor;

import android.app.Application;

import com.garvedor.network.CommonAPI;
import com.garvedor.oss.AppData;
import com.yjlc.utils.AppConstant;

public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppConstant.mContext = this;
        AppData.init(this);
        CommonAPI.initCommonApi(this);
    }
}
