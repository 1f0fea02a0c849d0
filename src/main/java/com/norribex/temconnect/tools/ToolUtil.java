/*
 * Static helpers for device identifiers. They test whether a device type is one of two Bluetooth
 * types named in string resources, build an IoT id from that type's resource prefixes, and convert
 * between an 8-byte hex system id and a colon-separated MAC. Both conversions reverse the byte
 * order and drop or reinsert two zero bytes in the middle, using the hex helpers below. Resources
 * come from the application singleton, so it must exist before any of these is called.
 */
package com.norribex.temconnect.tools;

import android.content.res.Resources;

import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;

public class ToolUtil {

    //判断是否是蓝牙设备
    public static boolean isBleDevice(String deviceType) {
        // The resource string is the receiver of equals, so a null deviceType just returns false.
        Resources mResources = MyApplication.getMyApplication().getResources();
        if (mResources.getString(R.string.device_type_806b).equals(deviceType) || mResources.getString(R.string.device_type_8806).equals(deviceType)) {
            return true;
        }
        return false;
    }

    /**
     * Joins the type's vid and pid strings, a dash and the device id; an unrecognised type returns
     * an empty string rather than null.
     */
    public static String deviceIdToIotId(String deviceId, String deviceType) {
        String iotId = "";
        Resources mResources = MyApplication.getMyApplication().getResources();
        if (mResources.getString(R.string.device_type_806b).equals(deviceType)) {
            iotId = mResources.getString(R.string.dt_806b_vid) + mResources.getString(R.string.dt_806b_pid) + "-" + deviceId;
        } else if (mResources.getString(R.string.device_type_8806).equals(deviceType)) {
            iotId = mResources.getString(R.string.dt_8806_vid) + mResources.getString(R.string.dt_8806_pid) + "-" + deviceId;
        }
        return iotId;
    }

    //systemId转成Mac
    public static String systemIdToMac(String systemId) {
        String macStr = "";
        try {
            // Example: "0123450000ABCDEF" reversed is EFCDAB0000452301, and deleting characters 6
            // to 9 removes the 0000, giving "EF:CD:AB:45:23:01". Null input or more than 8 bytes
            // throws inside the try, so "" is returned.
            byte[] systemByte = hexStringToBytes(systemId);
            byte[] macByte = new byte[8];
            for (int i = 0; i < systemByte.length; i++) {
                macByte[systemByte.length - i - 1] = systemByte[i];
            }
            String macFormat = bytesToHexString(macByte);
            macFormat = new StringBuilder(macFormat).delete(6, 10).toString();

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < macFormat.length(); i++) {
                builder.append(macFormat.charAt(i));
                if (i % 2 == 1 && i != macFormat.length() - 1) {
                    builder.append(":");
                }
            }
            macStr = builder.toString().toUpperCase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return macStr;
    }

    //mac转成systemId
    public static String macToSystemId(String mac) {
        mac = mac.replace(":", "");
        StringBuilder stringBuilder = new StringBuilder(mac);
        // Inverse of systemIdToMac: the four zero digits go back at position 6, so
        // "EF:CD:AB:45:23:01" becomes EFCDAB0000452301 and, reversed, "0123450000ABCDEF".
        mac = stringBuilder.insert(6, "0000").toString();

        byte[] originByte = hexStringToBytes(mac);
        byte[] targetByte = new byte[8];
        for (int i = 0; i < originByte.length; i++) {
            targetByte[originByte.length - i - 1] = originByte[i];
        }

        String systemId = bytesToHexString(targetByte);
        return systemId.toUpperCase();
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Odd-length input drops its last character; a null or empty string returns null.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than
            // "ffffffff"; output is lowercase, and null or empty input gives null.
            String hex = Integer.toHexString(src[i] & 0xFF);
            if (hex.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
