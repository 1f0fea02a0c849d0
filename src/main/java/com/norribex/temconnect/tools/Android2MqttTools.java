/*
 * Sends temperature readings and device state to a server through HealthMqtt, and uploads stored
 * history in batches. pushHistoryData reads up to 50 records not yet uploaded on a single worker
 * thread, builds a batch and starts an MqttTask. The task reports back through taskFinish,
 * taskPushSuccess and busyServer. On success, the uploaded records are flagged in the database and
 * the next batch is requested at once, so batches continue until none remain. When the server is
 * busy, a 10-minute timer retries. The last known GPS location is cached across calls and stamped
 * onto history points.
 */
package com.norribex.temconnect.tools;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.norribex.MqttTask;
import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DbInfo;
import com.norribex.health.mqtt.obj.DeviceStateObj;
import com.norribex.health.mqtt.obj.MqttBodyTem;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.temconnect.bean.DeviceStateInfo;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 安卓上传服务器工具
 */
public class Android2MqttTools implements MqttTask.TaskCallback, MyTimerCallback {
    public static final Android2MqttTools instance = new Android2MqttTools();
    //每次上传历史数据的时候，最大上传条数
    private final int historyCount = 50;

    public final int TempType = 3;
    private final String CheckServiceBusy = "CheckServiceBusy";
    /**
     * 10 × 60 × 1000 = 600000 ms between retries while the server reports busy.
     */
    private final long delay = 10 * 60 * 1000;//10分钟
    private MyTimer myTimer;

    /**
     * The timer is built once and named so that OnTimeTick can recognise its ticks; this object
     * receives them.
     */
    private Android2MqttTools() {
        myTimer = new MyTimer(delay);
        myTimer.setTimerName(CheckServiceBusy);
        myTimer.setOnTimeCallback(this);
    }

    private String deviceIotId;
    /**
     * True while an MqttTask is in flight; it is set on the executor thread and cleared in
     * taskFinish.
     */
    private boolean isPushHistoryData;
    private boolean subDevid = false;
    private AMapLocation lastGpsLocation;
    /**
     * A single worker thread, so queued history pushes and the marking of uploaded records run one
     * at a time, in the order they were queued.
     */
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static Android2MqttTools getInstance() {
        return instance;
    }

    public void subscribeDevID(String deviceIotId) {
        this.deviceIotId = deviceIotId;
        // A null or empty id only clears subDevid; HealthMqtt keeps whatever id it already had.
        if (!TextUtils.isEmpty(deviceIotId)) {
            HealthMqtt.getInstance().setDevid(deviceIotId);
            subDevid = true;
        } else {
            subDevid = false;
        }
    }

    //上传设备状态
    public boolean pushDeviceState(DeviceStateInfo deviceStateInfo) {
        if (deviceStateInfo != null) {
            DeviceStateObj deviceStateObj = new DeviceStateObj();
            deviceStateObj.setDeviceIotId(deviceStateInfo.getDeviceIotId());
            deviceStateObj.setBodyTemp(deviceStateInfo.getBodyTemp());
            deviceStateObj.setSurfaceTemp(deviceStateInfo.getSurfaceTemp());
            deviceStateObj.setFirmwareVersion(deviceStateInfo.getFirmwareVersion());
            deviceStateObj.setHardwareVersion(deviceStateInfo.getHardwareVersion());
            deviceStateObj.setModel(deviceStateInfo.getModel());
            deviceStateObj.setDirty(deviceStateInfo.isDirty());
            deviceStateObj.setLatitude(deviceStateInfo.getLatitude());
            deviceStateObj.setLongitude(deviceStateInfo.getLongitude());
            deviceStateObj.setElevation(deviceStateInfo.getElevation());
            deviceStateObj.setSerialNumber(deviceStateInfo.getSerialNumber());
            HealthMqtt.getInstance().pushDeviceState(deviceStateObj);
            return true;
        } else {
            return false;
        }
    }

    //上传即时数据
    public boolean pushTempEvent(BleTempInfoDb bleTempInfoDb, AMapLocation mAMapLocation) {
        // The location is cached even when the record is null, so later history batches still use
        // it.
        if (mAMapLocation != null)
            lastGpsLocation = mAMapLocation;
        if (bleTempInfoDb != null) {
            MqttBodyTem bodyTem = new MqttBodyTem();
            if (mAMapLocation != null) {
                bodyTem.setLatitude(mAMapLocation.getLatitude());
                bodyTem.setLongitude(mAMapLocation.getLongitude());
                bodyTem.setElevation(null);
            }
            // The timestamp is epoch milliseconds taken from the record's Date. Latitude and
            // longitude are set only when a location was passed, and elevation is always null for
            // live events.
            bodyTem.setTimestamp(bleTempInfoDb.getTime().getTime());
            bodyTem.setDevice_id(bleTempInfoDb.getDeviceIotId());
            bodyTem.setBodyTemp(bleTempInfoDb.getBodyTemp());
            bodyTem.setSurfaceTemp(bleTempInfoDb.getSurfaceTemp());
            HealthMqtt.getInstance().pushEventData(bodyTem);
            return true;
        } else {
            return false;
        }
    }

    //上传历史数据
    public void pushHistoryData(AMapLocation mAMapLocation) {
        if (mAMapLocation != null)
            lastGpsLocation = mAMapLocation;

        // This is checked on the caller's thread before anything is queued. When uploading is
        // switched off, nothing runs and the timer is left as it is.
        if (!PreferencesUtils.isUploadUserData()) {
            log.d("未开启上传数据开关，不上传数据");
            return;
        }
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The check and the set both run on the single executor thread, so two queued
                // requests cannot both start a task. While a task is in flight, further requests
                // are only logged.
                if (!isPushHistoryData) {
                    MqttHistoryObj mqttHistoryObj = getMqttHistoryObjList(mAMapLocation);
                    // The size comes from the payload list. An empty batch starts no task and
                    // leaves the flag false.
                    mqttHistoryObj.setSize(mqttHistoryObj.getHealthdata().size());
                    if (mqttHistoryObj.getSize() > 0) {
                        isPushHistoryData = true;
                        MqttTask mqttTask = new MqttTask(Android2MqttTools.this);
                        mqttTask.execute(mqttHistoryObj);
                    }
                } else {
                    log.e("mqtt正在推送历史数据，不做处理");
                }
            }
        });
    }

    @Override
    public void taskFinish(boolean isSuccess) {
        // The flag is cleared first so the follow-up pushHistoryData is not rejected as busy. On
        // failure nothing is queued here, and a timer started by busyServer keeps running.
        isPushHistoryData = false;
        if (isSuccess) {
            pushHistoryData(lastGpsLocation);
            stopTimer();
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (myTimer != null && myTimer.isRunning()) {
            myTimer.StopTimer();
        }
    }

    @Override
    public void taskPushSuccess(MqttHistoryObj mqttHistoryObj) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The list holds one DbInfo per record in the batch. Each entry of type 3 is
                // flagged as uploaded by its date, user and device.
                List<DbInfo> healthDbInfoList = mqttHistoryObj.getHealthDbInfoList();
                for (int i = 0; i < healthDbInfoList.size(); i++) {
                    DbInfo dbInfo = healthDbInfoList.get(i);
                    if (dbInfo.getDbType() == TempType)
                        CemServiceDbTools.uploadTemp(dbInfo.getDate(), dbInfo.getUsreId(), dbInfo.getDeviceId());
                }
                log.e("mqtt成功推送" + mqttHistoryObj.getSize() + "条历史数据");
            }
        });
    }

    @Override
    public void busyServer() {
        //定时重试直到接口返回正常
        if (myTimer != null && !myTimer.isRunning()) {
            // Starting the timer only when it is not already running keeps repeated busy reports
            // from starting it again.
            myTimer.StartTimer();
        }
    }

    /**
     * 获取上传历史数据列表
     */
    private MqttHistoryObj getMqttHistoryObjList(AMapLocation mAMapLocation) {
        if (mAMapLocation != null)
            lastGpsLocation = mAMapLocation;

        MqttHistoryObj mqttHistoryObj = new MqttHistoryObj();
        // The correlation id is the current time in milliseconds, as a string.
        mqttHistoryObj.setCorrelationId(String.valueOf(System.currentTimeMillis()));
        mqttHistoryObj.setMoreMetrics(0);
        mqttHistoryObj.setHealthDbInfoList(new ArrayList<DbInfo>());
        mqttHistoryObj.setHealthdata(new ArrayList<DataBaseObj>());
        String userId = HealthNetConfig.getInstance().getUserID();
        // historyCount caps each batch at 50 records.
        List<BleTempInfoDb> bleTempInfoList = CemServiceDbTools.getBleTempInfoHistory(userId, historyCount);
        if (bleTempInfoList != null && bleTempInfoList.size() > 0) {
            createTempData(mqttHistoryObj, bleTempInfoList, TempType);
        }
        return mqttHistoryObj;
    }

    private void createTempData(MqttHistoryObj mqttHistoryObj, List<BleTempInfoDb> listInfo, int type) {
        for (int i = 0; i < listInfo.size(); i++) {
            BleTempInfoDb bleTempInfoDb = listInfo.get(i);
            // The DbInfo list and the payload list grow together, so index i in each describes the
            // same record.
            mqttHistoryObj.getHealthDbInfoList().add(new DbInfo(bleTempInfoDb.getTime(), bleTempInfoDb.getUserID(), type, bleTempInfoDb.getDeviceId(), bleTempInfoDb.getId()));
            // An MqttBodyTem is created as a DataBaseObj and cast back to set its temperature
            // fields.
            DataBaseObj dataBaseObj = new MqttBodyTem();
            dataBaseObj.setTimestamp(bleTempInfoDb.getTime().getTime());
            MqttBodyTem mqttBodyTem = (MqttBodyTem) dataBaseObj;
            mqttBodyTem.setBodyTemp(bleTempInfoDb.getBodyTemp());
            mqttBodyTem.setSurfaceTemp(bleTempInfoDb.getSurfaceTemp());
            dataBaseObj.setDevice_id(bleTempInfoDb.getDeviceIotId());
            // History points get the cached location, not one tied to the record; with nothing
            // cached they carry no coordinates.
            if (lastGpsLocation != null) {
                dataBaseObj.setLatitude(lastGpsLocation.getLatitude());
                dataBaseObj.setLongitude(lastGpsLocation.getLongitude());
            }
            mqttHistoryObj.getHealthdata().add(dataBaseObj);
        }
    }

    @Override
    public void OnTimeTick(String timerName, long millisUntilFinished, boolean timerOut) {
        // Each tick from the CheckServiceBusy timer triggers a retry; ticks from timers with other
        // names are ignored.
        switch (timerName) {
            case CheckServiceBusy:
                pushHistoryData(lastGpsLocation);
                break;
        }
    }
}
