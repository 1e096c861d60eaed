/*
 * Reads one iBeacon advertisement from raw BLE scan bytes. It returns the UUID, major, minor and
 * calibrated power, plus the caller's RSSI and the device's address and name.
 */
package com.soltera.smartschool.student.utils;

import android.bluetooth.BluetoothDevice;

/**
 * 解析 BLE 广播中的 iBeacon 数据（Apple 厂商数据 0x4C00，类型 0x02，长度 0x15）。
 */
public class iBeaconUtils {

    public static class iBeacon {
        public String name;
        public int major;
        public int minor;
        public String proximityUuid;
        public String bluetoothAddress;
        public int txPower;
        public int rssi;
    }

    /** 不是 iBeacon 时返回 null */
    public static iBeacon fromScanData(BluetoothDevice device, int rssi, byte[] scanData) {
        if (scanData == null) {
            return null;
        }
        int startByte = 2;
        boolean patternFound = false;
        // Searches start offsets 2 to 5, but only while 25 bytes from the start fit in the record,
        // so short records give null.
        while (startByte <= 5 && startByte + 24 < scanData.length) {
            // The type and length bytes sit two bytes after the start. A match fixes where the
            // 16-byte UUID, major, minor and power follow.
            if ((scanData[startByte + 2] & 0xff) == 0x02 && (scanData[startByte + 3] & 0xff) == 0x15) {
                patternFound = true;
                break;
            }
            startByte++;
        }
        if (!patternFound) {
            return null;
        }
        iBeacon beacon = new iBeacon();
        // Big-endian: bytes 0x01, 0x02 give 258.
        beacon.major = (scanData[startByte + 20] & 0xff) * 0x100 + (scanData[startByte + 21] & 0xff);
        beacon.minor = (scanData[startByte + 22] & 0xff) * 0x100 + (scanData[startByte + 23] & 0xff);
        // Kept as a signed byte, so 0xC5 reads as -59.
        beacon.txPower = scanData[startByte + 24];
        beacon.rssi = rssi;

        StringBuilder hex = new StringBuilder();
        for (int i = startByte + 4; i < startByte + 20; i++) {
            hex.append(String.format("%02x", scanData[i] & 0xff));
        }
        String h = hex.toString();
        // The 32 lowercase hex digits are grouped 8-4-4-4-12.
        beacon.proximityUuid = h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16)
                + "-" + h.substring(16, 20) + "-" + h.substring(20, 32);
        // Without a device, the address and name stay null.
        if (device != null) {
            beacon.bluetoothAddress = device.getAddress();
            beacon.name = device.getName();
        }
        return beacon;
    }
}
