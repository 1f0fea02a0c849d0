package com.bluetooth.ble.jni;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device itself: a simulated "806"-series BLE thermometer within reach of the BLE
 * stand-in. It answers the app's commands (D5 FC cmd 0D) with frames "D5 FD type len data 0D", and a
 * measurement - taken by whoever plays the user (the tests) through measure() - is
 * notified as a real-time frame (body and surface temperature, 0.01 ℃ big-endian). Notifications
 * carry at most 20 bytes, so longer frames arrive in pieces.
 */
public class SimulatedThermometer {
    /** A thermometer of its own for each run of the app (the cloud binds a device to one account). */
    public static final String MAC = String.format("C8:FD:19:%02X:%02X:%02X", (int) (Math.random() * 256),
            (int) (Math.random() * 256), (int) (Math.random() * 256));
    public static final String NAME = "DT-806B";
    private static final String DEVICE_ID = "806B0001";
    private static final String VERSION = "V1.0.3";

    private static final List<Float> log = new ArrayList<>();

    /**
     * The user takes a measurement: true when a connected app was notified of it.
     */
    public static boolean measure(float bodyTemp, float surfaceTemp) {
        synchronized (log) {
            log.add(bodyTemp);
        }
        return BleSDK.getInstance().notifyFromDevice(MAC, frame(0x01, temp(bodyTemp, surfaceTemp)));
    }

    /**
     * The answer frames to a command the app wrote.
     */
    static List<byte[]> answer(byte[] command) {
        List<byte[]> frames = new ArrayList<>();
        if (command.length != 4 || command[0] != (byte) 0xd5 || command[1] != (byte) 0xfc || command[3] != 0x0d) {
            return frames;
        }
        switch (command[2] & 0xff) {
            case 0xa0:
                frames.add(frame(0xa0, DEVICE_ID.getBytes(Charset.forName("US-ASCII"))));
                break;
            case 0xb0:
                frames.add(frame(0xb0, VERSION.getBytes(Charset.forName("US-ASCII"))));
                break;
            case 0xe3:
                synchronized (log) {
                    frames.add(frame(0xe3, new byte[]{(byte) (log.size() >> 8), (byte) log.size()}));
                }
                break;
            case 0xe2:
                synchronized (log) {
                    byte[] data = new byte[log.size() * 2];
                    for (int i = 0; i < log.size(); i++) {
                        byte[] one = temp(log.get(i));
                        data[2 * i] = one[0];
                        data[2 * i + 1] = one[1];
                    }
                    frames.add(frame(0xe2, data));
                }
                break;
            default:
                // mode switches are taken without an answer
                break;
        }
        return frames;
    }

    private static byte[] temp(float... temps) {
        byte[] data = new byte[temps.length * 2];
        for (int i = 0; i < temps.length; i++) {
            int value = Math.round(temps[i] * 100);
            data[2 * i] = (byte) (value >> 8);
            data[2 * i + 1] = (byte) value;
        }
        return data;
    }

    private static byte[] frame(int type, byte[] data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = (byte) 0xd5;
        frame[1] = (byte) 0xfd;
        frame[2] = (byte) type;
        frame[3] = (byte) data.length;
        System.arraycopy(data, 0, frame, 4, data.length);
        frame[frame.length - 1] = 0x0d;
        return frame;
    }
}
