package com.garvedor.bleutils;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * An iBeacon heard in a scan: its address and the proximity UUID, major and minor of its
 * advertisement.
 */
public class BlueDevice {

    private final String bluetoothAddress;
    private final String proximityUuid;
    private final int major;
    private final int minor;

    /**
     * data is Apple's (0x004C) manufacturer data of an iBeacon: 0x02, 0x15, the 16 bytes of the
     * UUID, major and minor as big-endian shorts, then the measured power.
     */
    BlueDevice(String bluetoothAddress, byte[] data) {
        ByteBuffer buffer = ByteBuffer.wrap(data, 2, 20);
        this.bluetoothAddress = bluetoothAddress;
        this.proximityUuid = new UUID(buffer.getLong(), buffer.getLong()).toString();
        this.major = buffer.getShort() & 0xffff;
        this.minor = buffer.getShort() & 0xffff;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
