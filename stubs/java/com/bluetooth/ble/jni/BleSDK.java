/*
 * One shared instance keeps per-MAC maps of device objects, their states and the callbacks given
 * to Connect. Each state change or notification is posted with the per-device callback first and
 * the global one second. Connect to the simulated MAC schedules CONNECTED, INITIALIZING and
 * INITIALIZED at 150, 300 and 450 ms; a scheduled step is dropped if the device has been
 * disconnected in between. Any other MAC falls back to DISCONNECTED after 3000 ms. A scan reports
 * the thermometer after 300 ms, unless stopScan was called first.
 */
package com.bluetooth.ble.jni;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.bluetooth.blueble.BleDevice;
import com.bluetooth.blueble.BleDeviceState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BLE SDK (a device library that can't be had). The radio is simulated: the only
 * device within reach is the SimulatedThermometer. A scan finds it, Connect walks DISCONNECTED,
 * CONNECTING, CONNECTED, INITIALIZING, INITIALIZED (a device out of reach fails after CONNECTING),
 * write() hands a command to the connected device and its answers come back through the
 * notification callbacks. Callbacks run on the SDK's own thread. The last connected device is kept
 * in preferences.
 */
public class BleSDK {
    private static final String TAG = "BleSDK";
    private static final long STEP_MS = 150;
    private static final BleSDK instance = new BleSDK();

    private final Handler handler;
    private final Map<String, BleDevice> devices = new HashMap<>();
    private final Map<String, BleDeviceState> states = new HashMap<>();
    private final Map<String, DeviceStateCallback> connectStateCallbacks = new HashMap<>();
    private final Map<String, BleNotificationCallback> connectNotificationCallbacks = new HashMap<>();
    private SharedPreferences preferences;
    private boolean debug;
    private boolean autoConnectLastDevice;
    private boolean reconnectFailOpenDiscovery;
    private boolean scanning;
    private BleDevice lastBleDevice;

    private BleNotificationCallback notificationCallback;
    private ConnectionFailCallback connectionFailCallback;
    private BlueToothStateCallback blueToothStateCallback;
    private DeviceStateCallback deviceStateCallback;
    private BLEDiscoveryCallback discoveryCallback;

    private BleSDK() {
        HandlerThread thread = new HandlerThread("BleSDK");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static BleSDK getInstance() {
        return instance;
    }

    public void setDeubginfo(boolean debug) {
        this.debug = debug;
    }

    public synchronized void InitBLE(Application application) {
        preferences = application.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        final BlueToothStateCallback callback = blueToothStateCallback;
        if (callback != null) {
            handler.post(() -> callback.onEvent(BlueToothState.ON));
        }
    }

    public void setAutoConnectLastDevice(boolean autoConnect) {
        this.autoConnectLastDevice = autoConnect;
    }

    /**
     * When a connection fails, scan again (and so reconnect the last device once it is found).
     */
    public void setReconnectFailOpenDiscovery(boolean open) {
        this.reconnectFailOpenDiscovery = open;
    }

    public synchronized String getLastConnectMAC() {
        return preferences == null ? "" : preferences.getString("mac", "");
    }

    public synchronized void setConfigConnectDevice(String mac, String name) {
        if (preferences != null) {
            preferences.edit().putString("mac", mac).putString("name", name).apply();
        }
    }

    public synchronized BleDevice newDevice(String mac, String name) {
        BleDevice device = devices.get(mac);
        if (device == null) {
            device = new BleDevice(mac, name);
            devices.put(mac, device);
        }
        return device;
    }

    public synchronized BleDevice getLastBleDevice() {
        return lastBleDevice;
    }

    public synchronized BleDeviceState getDeviceState(BleDevice device) {
        BleDeviceState state = device == null ? null : states.get(device.getMacAddress());
        return state == null ? BleDeviceState.DISCONNECTED : state;
    }

    public synchronized void startScan() {
        scanning = true;
        handler.postDelayed(() -> {
            BLEDiscoveryCallback callback;
            BleDevice device;
            synchronized (BleSDK.this) {
                if (!scanning) {
                    return;
                }
                callback = discoveryCallback;
                device = newDevice(SimulatedThermometer.MAC, SimulatedThermometer.NAME);
            }
            log("found " + device.getMacAddress());
            if (callback != null) {
                callback.onEvent(device);
            }
            if (autoConnectLastDevice && device.getMacAddress().equals(getLastConnectMAC())
                    && getDeviceState(device) == BleDeviceState.DISCONNECTED) {
                Connect(device);
            }
        }, 2 * STEP_MS);
    }

    public synchronized void stopScan() {
        scanning = false;
    }

    public void Connect(BleDevice device) {
        Connect(device, null, null);
    }

    public synchronized void Connect(BleDevice device, DeviceStateCallback stateCallback, BleNotificationCallback notification) {
        String mac = device.getMacAddress();
        lastBleDevice = device;
        if (stateCallback != null) {
            connectStateCallbacks.put(mac, stateCallback);
        }
        if (notification != null) {
            connectNotificationCallbacks.put(mac, notification);
        }
        if (getDeviceState(device) != BleDeviceState.DISCONNECTED) {
            return;
        }
        setState(device, BleDeviceState.CONNECTING);
        if (!SimulatedThermometer.MAC.equals(mac)) {
            handler.postDelayed(() -> {
                setState(device, BleDeviceState.DISCONNECTED);
                ConnectionFailCallback callback = connectionFailCallback;
                if (callback != null) {
                    callback.onEvent(new BleDevice.ConnectionFailListener.ConnectionFailEvent(device, "device not in range"));
                }
                if (reconnectFailOpenDiscovery) {
                    startScan();
                }
            }, 20 * STEP_MS);
            return;
        }
        final BleDeviceState[] steps = {BleDeviceState.CONNECTED, BleDeviceState.INITIALIZING, BleDeviceState.INITIALIZED};
        for (int i = 0; i < steps.length; i++) {
            final BleDeviceState step = steps[i];
            handler.postDelayed(() -> {
                synchronized (BleSDK.this) {
                    if (getDeviceState(device) == BleDeviceState.DISCONNECTED) {
                        return;
                    }
                    if (step == BleDeviceState.INITIALIZED) {
                        setConfigConnectDevice(mac, device.getName_native());
                    }
                }
                setState(device, step);
            }, (i + 1) * STEP_MS);
        }
    }

    public void disconnect(BleDevice device) {
        if (getDeviceState(device) != BleDeviceState.DISCONNECTED) {
            setState(device, BleDeviceState.DISCONNECTED);
        }
    }

    public void disconnectAll() {
        BleDevice[] all;
        synchronized (this) {
            all = devices.values().toArray(new BleDevice[0]);
        }
        for (BleDevice device : all) {
            disconnect(device);
        }
    }

    /**
     * Writes to the last device; only an initialized device takes it.
     */
    public void write(byte[] data) {
        BleDevice device = getLastBleDevice();
        if (device == null || getDeviceState(device) != BleDeviceState.INITIALIZED) {
            log("write without an initialized device");
            return;
        }
        List<byte[]> answers = SimulatedThermometer.answer(data);
        for (byte[] frame : answers) {
            notifyFromDevice(device.getMacAddress(), frame);
        }
    }

    /**
     * The device sends bytes: they reach the app in pieces of at most 20 bytes. False when that
     * device is not initialized.
     */
    boolean notifyFromDevice(String mac, byte[] frame) {
        BleDevice device;
        synchronized (this) {
            device = devices.get(mac);
        }
        if (device == null || getDeviceState(device) != BleDeviceState.INITIALIZED) {
            return false;
        }
        for (int start = 0; start < frame.length; start += 20) {
            final byte[] piece = new byte[Math.min(20, frame.length - start)];
            System.arraycopy(frame, start, piece, 0, piece.length);
            handler.post(() -> {
                BleNotificationCallback own = connectNotificationCallbacks.get(mac);
                if (own != null) {
                    own.onEvent(device, piece);
                }
                BleNotificationCallback callback = notificationCallback;
                if (callback != null) {
                    callback.onEvent(device, piece);
                }
            });
        }
        return true;
    }

    private void setState(BleDevice device, BleDeviceState state) {
        synchronized (this) {
            states.put(device.getMacAddress(), state);
        }
        log(device.getMacAddress() + " " + state);
        handler.post(() -> {
            DeviceStateCallback own = connectStateCallbacks.get(device.getMacAddress());
            if (own != null) {
                own.onEvent(device, state);
            }
            DeviceStateCallback callback = deviceStateCallback;
            if (callback != null) {
                callback.onEvent(device, state);
            }
        });
    }

    private void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }

    public void setListener_Notification(BleNotificationCallback callback) {
        this.notificationCallback = callback;
    }

    public void setListenerConnectFail(ConnectionFailCallback callback) {
        this.connectionFailCallback = callback;
    }

    public void setListener_BlueToothState(BlueToothStateCallback callback) {
        this.blueToothStateCallback = callback;
    }

    public void setListenerDeviceState(DeviceStateCallback callback) {
        this.deviceStateCallback = callback;
    }

    public void setListenerDiscovery(BLEDiscoveryCallback callback) {
        this.discoveryCallback = callback;
    }
}
