/*
 * Runs as a foreground service that links a BLE thermometer to local storage and MQTT publishing.
 * Raw BLE notification bytes go into a LeYuClass buffer. Each parsed LeYuRealData reading is saved
 * under the last device's MAC, posted as a refresh event and pushed with the last known location.
 * When a device reaches INITIALIZED, checkDevReg looks up its registration, subscribes its IoT id
 * and asks for a location. The location callback then finishes and publishes the device state. The
 * location and deviceStateInfo fields carry data between these callbacks.
 */
package com.norribex.temconnect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.bluetooth.ble.jni.BLEDiscoveryCallback;
import com.bluetooth.ble.jni.BleNotificationCallback;
import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.ble.jni.BlueToothState;
import com.bluetooth.ble.jni.BlueToothStateCallback;
import com.bluetooth.ble.jni.ConnectionFailCallback;
import com.bluetooth.ble.jni.DeviceStateCallback;
import com.bluetooth.blueble.BleDevice;
import com.bluetooth.blueble.BleDeviceState;
import com.norribex.leyulib.LeYuBattery;
import com.norribex.leyulib.LeYuClass;
import com.norribex.leyulib.LeYuDataCallback;
import com.norribex.leyulib.LeYuDataLog;
import com.norribex.leyulib.LeYuRealData;
import com.norribex.temconnect.LocationFuntion;
import com.norribex.temconnect.bean.DeviceStateInfo;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.eventbus.EventBleDeviceStateMessage;
import com.norribex.temconnect.eventbus.EventBleDiscoveryMessage;
import com.norribex.temconnect.eventbus.EventRefreshTempDataMessage;
import com.norribex.temconnect.eventbus.SubMessage;
import com.norribex.temconnect.tools.Android2MqttTools;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.LocationTools;
import com.norribex.temconnect.tools.MyTimer;
import com.norribex.temconnect.tools.MyTimerCallback;
import com.norribex.temconnect.tools.Tem2DbTools;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.velvonex.Tools.log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackgroundService extends Service implements MyTimerCallback, LocationTools.GpsLocationCallback {
    /**
     * Parser that collects raw notification bytes and reports decoded objects through its data
     * callback; it is created in initLeyu before initBle installs the notification listener.
     */
    private LeYuClass mLeYuClass;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private MyTimer mMyTimer;
    private LocationTools locationTools;
    /**
     * Last location delivered to onLocationChanged; it is null until the first callback, and
     * pushTempEvent receives whatever value it holds at that moment.
     */
    private AMapLocation location;
    /**
     * Built in checkDevReg and read by the AddDevice case of onLocationChanged; the AddDevice
     * location request is only made after this field has been set.
     */
    private DeviceStateInfo deviceStateInfo;

    public BackgroundService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        log.e("onCreate");
        // Registration comes first so the subscriber method checkDevReg can receive posted
        // SubMessage events.
        EventBus.getDefault().register(this);

        NotificationHelp.getInstance().init(this);
        NotificationHelp.getInstance().startForeground(this);

        initLeyu();
        initBle();
        initTimer();
        initLocationTools();
    }

    private void initLocationTools() {
        locationTools = new LocationTools(this);
    }

    private void initTimer() {
        // Tick interval is 3000 ms, and each tick lands in OnTimeTick.
        mMyTimer = new MyTimer(3 * 1000);
        mMyTimer.setOnTimeCallback(this);
        mMyTimer.StartTimer();
    }

    private void initLeyu() {
        mLeYuClass = new LeYuClass();

        //追加设备ID
        BleSDK.getInstance().write(mLeYuClass.getDevID());
        //订阅数据通知
        mLeYuClass.setMultimeterDataCallback(new LeYuDataCallback() {
            @Override
            public void onData(Object o) {
                log.e("解析后的数据:" + o.toString());
                // Types are matched exactly with equals, and only LeYuRealData readings are
                // stored; the other decoded types are accepted and ignored.
                if (LeYuRealData.class.equals(o.getClass())) {
                    LeYuRealData leYuRealData = (LeYuRealData) o;
                    saveToDb(leYuRealData);
                } else if (LeYuDataLog.class.equals(o.getClass())) {
                } else if (String.class.equals(o.getClass())) {
                } else if (LeYuBattery.class.equals(o.getClass())) {

                }
            }
        });
    }

    private void saveToDb(LeYuRealData leYuRealData) {
        // Readings are attributed to the last BLE device; without one the reading is dropped and
        // nothing is stored or sent.
        BleDevice lastBleDevice = BleSDK.getInstance().getLastBleDevice();
        if (lastBleDevice != null) {
            BleTempInfoDb bleTempInfoDb = Tem2DbTools.insertBleTemInfo(leYuRealData, lastBleDevice.getMacAddress());
            String deviceId = bleTempInfoDb.getDeviceId();
            // The record is inserted before this check. An empty device id skips the refresh
            // event, the location request and the MQTT push.
            if (!TextUtils.isEmpty(deviceId)) {
                EventBus.getDefault().post(new EventRefreshTempDataMessage(deviceId, bleTempInfoDb));
                // The location request answers later through onLocationChanged, so the push below
                // uses the location stored from an earlier callback.
                locationTools.getLocation(LocationFuntion.PushHistoryData);
                Android2MqttTools.getInstance().pushTempEvent(bleTempInfoDb, location);
            }
        }
    }


    private void initBle() {
        // Each notification is appended to the parser's buffer, and decoded results come back
        // through the onData callback set in initLeyu.
        BleSDK.getInstance().setListener_Notification(new BleNotificationCallback() {
            @Override
            public void onEvent(BleDevice bleDevice, byte[] value) {
                log.e("接收到数据");
                if (mLeYuClass != null)
                    mLeYuClass.AddMeterBuffer(value);
            }
        });

        BleSDK.getInstance().setListenerConnectFail(new ConnectionFailCallback() {
            @Override
            public void onEvent(BleDevice.ConnectionFailListener.ConnectionFailEvent connectionFailEvent) {
                log.e("连接失败：" + connectionFailEvent);
            }
        });

        BleSDK.getInstance().setListener_BlueToothState(new BlueToothStateCallback() {
            @Override
            public void onEvent(BlueToothState mCurrentState) {
                log.e("系统蓝牙状态：" + mCurrentState.name());
            }
        });

        BleSDK.getInstance().setListenerDeviceState(new DeviceStateCallback() {
            @Override
            public void onEvent(BleDevice bleDevice, BleDeviceState bleDeviceState) {
                log.e("设备蓝牙状态：device:" + bleDevice.getName_native() + ",state:" + bleDeviceState.name()
                        + "," + Thread.currentThread().getName());

                // Every device state change is posted with the device MAC, not just INITIALIZED.
                EventBus.getDefault().post(new EventBleDeviceStateMessage(bleDevice.getMacAddress(), bleDeviceState));

                switch (bleDeviceState) {
                    case INITIALIZED:
                        // checkDevReg is called directly here with a new message, so it runs on
                        // the BLE callback thread and not on the EventBus background thread.
                        checkDevReg(new SubMessage());
                        break;
                }
            }
        });

        BleSDK.getInstance().setListenerDiscovery(new BLEDiscoveryCallback() {
            @Override
            public void onEvent(BleDevice bleDevice) {
                // Only devices whose native name contains "806" are posted; discovery alone does
                // not connect to them.
                if (!TextUtils.isEmpty(bleDevice.getName_native()) && bleDevice.getName_native().contains("806")) {
                    log.e("onDiscovery bleDevice:" + bleDevice.getName_native() + ",mac:" + bleDevice.getMacAddress());
                    EventBus.getDefault().post(new EventBleDiscoveryMessage(bleDevice.getMacAddress(), bleDevice.getName_native()));
                }
            }
        });
    }

    /**
     * Connects to a discovered device only if the current user has it stored under that MAC.
     * Scanning stops first, then there is a 200 ms pause before connecting; synchronized keeps two
     * lookups from running this sequence together.
     */
    private synchronized void matchBindDevice(BleDevice bleDevice) {
        String macAddress = bleDevice.getMacAddress();
        log.e("queryDeviceByMac1:" + System.currentTimeMillis());
        DeviceBeanEntity deviceByMac = DaoHelp.getInstance().queryDeviceByMac(HealthNetConfig.getInstance().getUserID(), macAddress);
        log.e("queryDeviceByMac2:" + System.currentTimeMillis());
        if (deviceByMac != null) {
            BleSDK.getInstance().stopScan();

            try {
                // Blocks the calling thread between stopping the scan and connecting; if
                // interrupted, the trace is printed and the connect still happens.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            BleSDK.getInstance().Connect(bleDevice);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.e("onStartCommand");
        // Each start command requests a location, and its callback pushes history data.
        if (locationTools != null) {
            locationTools.getLocation(LocationFuntion.PushHistoryData);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.e("onDestroy");
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        if (mMyTimer != null) {
            mMyTimer.StopTimer();
        }
        // Clears every runnable and message still queued on the main-looper handler.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void OnTimeTick(String s, long l, boolean b) {
        // The tick only logs when the last device is connected or initializing; it does not
        // reconnect or read data.
        log.e("OnTimeTick:" + l);

        BleDevice lastBleDevice = BleSDK.getInstance().getLastBleDevice();
        if (lastBleDevice != null) {
            BleDeviceState deviceState = BleSDK.getInstance().getDeviceState(lastBleDevice);
            if (deviceState == BleDeviceState.CONNECTED || deviceState == BleDeviceState.INITIALIZING || deviceState == BleDeviceState.INITIALIZED) {
                log.e("deviceState:lastBleDevice:" + lastBleDevice.getName_native() + ",state:" + deviceState.name());
            }
        }
    }

    /**
     * Posted messages run on an EventBus background thread, and the database lookup below blocks
     * that thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void checkDevReg(SubMessage message) {

        BleDevice lastBleDevice = BleSDK.getInstance().getLastBleDevice();
        if (lastBleDevice != null) {
            // Registration is looked up by the current user id and the last device's MAC; an
            // unregistered device is neither subscribed nor published.
            DeviceBeanEntity deviceByMac = DaoHelp.getInstance().queryDeviceByMac(HealthNetConfig.getInstance().getUserID(), lastBleDevice.getMacAddress());
            if (deviceByMac != null) {
                //订阅
                if (!TextUtils.isEmpty(deviceByMac.getDeviceIotId())) {
                    Android2MqttTools.getInstance().subscribeDevID(deviceByMac.getDeviceIotId());

                    deviceStateInfo = new DeviceStateInfo();
                    deviceStateInfo.setDeviceIotId(deviceByMac.getDeviceIotId());
                    deviceStateInfo.setDirty(true);
                    // This serial number is replaced in onLocationChanged by the last connected
                    // MAC before the state is published.
                    deviceStateInfo.setSerialNumber(deviceByMac.getMacAddress());
                    deviceStateInfo.setTimestamp(System.currentTimeMillis());
                    deviceStateInfo.setModel(deviceByMac.getDeviceType());
                    locationTools.getLocation(LocationFuntion.AddDevice);
                }

            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location, LocationFuntion function) {
        log.e("获取定位回调：" + location + "   类型： " + function);
        // Stored even when null, so a failed fix clears the previously kept location for later
        // temperature pushes.
        this.location = location;
        switch (function) {
            case AddDevice:
                DeviceStateInfo deviceStateInfo = this.deviceStateInfo;
                // With no location the device state is still published, just without coordinates.
                if (location != null) {
                    deviceStateInfo.setLatitude(location.getLatitude());
                    deviceStateInfo.setLongitude(location.getLongitude());
                }
                deviceStateInfo.setSerialNumber(BleSDK.getInstance().getLastConnectMAC());
                Android2MqttTools.getInstance().pushDeviceState(deviceStateInfo);
                break;
            case PushHistoryData:
                // History data is pushed with the location as received, which may be null.
                Android2MqttTools.getInstance().pushHistoryData(location);
                break;
        }
    }

}
