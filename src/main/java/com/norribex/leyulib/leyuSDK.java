/*
 * Decodes one complete frame per call and hands the result to a single static callback. LeYuData
 * checks the device flag and the length byte, builds an object according to the type byte, and
 * calls onData only when both that object and the callback exist. The callback must be registered
 * through the LeYuDataCallback method before frames arrive; until then decoded data is dropped
 * without notice.
 */
package com.norribex.leyulib;

import java.nio.charset.Charset;

/**
 * 测温仪数据帧解析.
 * 帧格式: D5 FD 类型 长度 数据... 0D (长度为数据的字节数, 整帧为 长度 + 5).
 * 类型: 01 实时测量, 数据为体温和表面温度各 2 字节 (有符号, 高位在前, 单位 0.01℃);
 * 02 电量, 1 字节百分比; A0 设备id, B0 版本号, 数据为 ASCII 文本;
 * E3 日志状态, 2 字节记录条数; E2 日志数据, 每条 2 字节温度 (同实时测量).
 */
public class leyuSDK {

    public static final byte DEVICE_FLAG = (byte) 0xfd;
    public static final byte TYPE_REAL = 0x01;
    public static final byte TYPE_BATTERY = 0x02;
    public static final byte TYPE_DEV_ID = (byte) 0xa0;
    public static final byte TYPE_VERSION = (byte) 0xb0;
    public static final byte TYPE_LOG = (byte) 0xe2;
    public static final byte TYPE_LOG_INFO = (byte) 0xe3;

    /**
     * Static, so one listener serves every caller, and registering again replaces the previous
     * one.
     */
    private static LeYuDataCallback dataCallback;

    public static void LeYuDataCallback(LeYuDataCallback callback) {
        dataCallback = callback;
    }

    /**
     * 解析一个完整的帧, 不认识的帧或数据长度不对的帧丢弃
     */
    public static void LeYuData(byte[] frame) {
        // The shortest frame is 5 bytes: header, flag, type, length and end byte, with no data.
        if (frame.length < 5 || frame[1] != DEVICE_FLAG) {
            return;
        }
        // Masking makes the length unsigned, so 0xC8 reads as 200 rather than -56.
        int length = frame[3] & 0xff;
        // The whole frame must be exactly length + 5 bytes; a 4-byte real-time payload needs a
        // 9-byte frame.
        if (frame.length != length + 5) {
            return;
        }
        Object data = null;
        // Type bytes not listed here leave data null, so those frames are ignored.
        switch (frame[2]) {
            case TYPE_REAL:
                if (length == 4) {
                    data = new LeYuRealData(temp(frame, 4), temp(frame, 6));
                }
                break;
            case TYPE_BATTERY:
                if (length == 1) {
                    data = new LeYuBattery(frame[4] & 0xff);
                }
                break;
            case TYPE_DEV_ID:
            case TYPE_VERSION:
                // Device id and version accept any length, including zero, which gives an empty
                // string.
                data = new String(frame, 4, length, Charset.forName("US-ASCII"));
                break;
            case TYPE_LOG_INFO:
                if (length == 2) {
                    // Big-endian unsigned count: bytes 01 2C give 300.
                    data = new LeYuDataLog(((frame[4] & 0xff) << 8) | (frame[5] & 0xff), new float[0]);
                }
                break;
            case TYPE_LOG:
                // Odd payload lengths are dropped because each record takes two bytes.
                if (length % 2 == 0) {
                    float[] temps = new float[length / 2];
                    for (int i = 0; i < temps.length; i++) {
                        temps[i] = temp(frame, 4 + i * 2);
                    }
                    data = new LeYuDataLog(temps.length, temps);
                }
                break;
        }
        if (data != null && dataCallback != null) {
            dataCallback.onData(data);
        }
    }

    private static float temp(byte[] frame, int offset) {
        // The cast to short restores the sign: bytes FF 38 give -200, which is -2.0, and bytes 0E
        // 42 give 3650, which is 36.5.
        return (short) (((frame[offset] & 0xff) << 8) | (frame[offset + 1] & 0xff)) / 100f;
    }
}
