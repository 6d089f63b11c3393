package com.garvedor.bleutils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scans for the classroom's iBeacons (校园宝) with Bluetooth LE: startScan gets Bluetooth ready,
 * scanLeDevice scans for SCAN_PERIOD and hands each iBeacon heard to the listener, until
 * stopScan; a period that ends without stopScan is reported as (false, null).
 */
public class BlueToothAdmin {

    private static final long SCAN_PERIOD = 10 * 1000;
    private static final int APPLE_ID = 0x004C;

    private BluetoothAdapter mBluetoothAdapter;
    private ScanResultListener mListener;
    private boolean needDelay = false;
    private boolean scanning = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable periodEnd = new Runnable() {
        @Override
        public void run() {
            stopScan();
            mListener.scanResult(false, null);
        }
    };

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            byte[] data = record == null ? null : record.getManufacturerSpecificData(APPLE_ID);
            if (!scanning || data == null || data.length < 22 || data[0] != 0x02 || data[1] != 0x15) {
                return;
            }
            mListener.scanResult(true, new BlueDevice(result.getDevice().getAddress(), data));
        }
    };

    public BlueToothAdmin(Activity activity) {
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            mBluetoothAdapter = manager.getAdapter();
        }
    }

    /**
     * Keeps the listener and switches Bluetooth on if it is off; false when the phone has no
     * Bluetooth or it cannot be switched on.
     */
    public boolean startScan(ScanResultListener listener) {
        mListener = listener;
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            needDelay = true;
            return mBluetoothAdapter.enable();
        }
        return true;
    }

    /**
     * True when startScan had to switch Bluetooth on, which takes a while before a scan can start.
     */
    public boolean isNeedDelay() {
        return needDelay;
    }

    /**
     * Starts a scan of SCAN_PERIOD; false when it cannot start.
     */
    public boolean scanLeDevice() {
        BluetoothLeScanner scanner = mBluetoothAdapter == null ? null : mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner == null) {
            return false;
        }
        scanning = true;
        mHandler.postDelayed(periodEnd, SCAN_PERIOD);
        scanner.startScan(scanCallback);
        return true;
    }

    public void stopScan() {
        scanning = false;
        mHandler.removeCallbacks(periodEnd);
        BluetoothLeScanner scanner = mBluetoothAdapter == null ? null : mBluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
    }

    public interface ScanResultListener {

        /**
         * (true, device) for each iBeacon heard; (false, null) when the scan ended without one.
         */
        void scanResult(boolean is, BlueDevice device);
    }
}
