package com.yjlc.utils;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi: whether it is on, switching it on, and the networks it sees.
 */
public class WifiAdmin {

    private WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isWifiOpened() {
        return mWifiManager.isWifiEnabled();
    }

    public void openNetCard() {
        mWifiManager.setWifiEnabled(true);
    }

    /**
     * Asks for a new scan and returns the results of the latest one.
     */
    public List<ScanResult> getScanResult() {
        mWifiManager.startScan();
        return mWifiManager.getScanResults();
    }
}
