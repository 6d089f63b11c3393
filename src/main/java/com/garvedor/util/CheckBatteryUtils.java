/*
 * Reads, over Bluetooth LE, the battery level of the device whose MAC is in mac1. startRanging
 * connects; the GATT callbacks then discover services, read the Battery Level characteristic, log
 * it and disconnect, and the disconnect state in turn closes the Gatt. mac1 is shared static state
 * and must be set before startRanging is called.
 */
package com.garvedor.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.yjlc.utils.AppConstant;

import java.util.UUID;

/**
 * Reads the battery level of the classroom's device (校园宝) that a sign matched by its MAC.
 */
public class CheckBatteryUtils {

    /**
     * These are the standard Bluetooth SIG Battery Service and Battery Level characteristic UUIDs.
     */
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    /**
     * The MAC of the matched device, lower case; null when none was matched by MAC.
     */
    public static String mac1;

    /**
     * Connects to mac1 and logs its Battery Service battery level (percent).
     */
    public static void startRanging() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mac1 == null) {
            return;
        }
        // The MAC is copied now so that the log line names the device that was read, even if mac1
        // changes before the read returns.
        final String mac = mac1;
        // getRemoteDevice needs upper-case hex, hence toUpperCase on the lower-case mac1.
        // autoConnect false makes this a direct connection attempt.
        adapter.getRemoteDevice(mac.toUpperCase()).connectGatt(AppConstant.mContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatt.discoverServices();
                } else {
                    // Any state other than connected, including the disconnect requested in the
                    // later callbacks, closes the Gatt and frees it.
                    gatt.close();
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(BATTERY_SERVICE);
                // A missing service, or a read that fails to start, ends the connection, because
                // no read callback will follow.
                if (service == null || !gatt.readCharacteristic(service.getCharacteristic(BATTERY_LEVEL))) {
                    gatt.disconnect();
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // FORMAT_UINT8 at offset 0 reads the single level byte, e.g. 0x4B logs 75%.
                    LogUtils.log("校园宝 " + mac + " 电量：" + characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) + "%");
                }
                gatt.disconnect();
            }
        });
    }
}
