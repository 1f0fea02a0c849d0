/*
 * Runs three MQTT request and reply steps on a background thread for each history object: check
 * the server's status, report how many records will follow, then push the records. Each step
 * clears resMqtt, sets a new millisecond-timestamp correlation ID, sends through HealthMqtt, and
 * polls every 100 ms for up to waitService until serviceResponce stores a reply that echoes that
 * ID. The constructor registers the task as HealthMqtt's response callback, so replies reach the
 * instance that is waiting. A missing or unsuccessful reply stops the run with null, and
 * onPostExecute reports the outcome to TaskCallback.
 */
package com.norribex;

import android.os.AsyncTask;

import com.norribex.health.mqtt.HealthMqtt;
import com.norribex.health.mqtt.callback.MqttResCallback;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.ReportHistoryObj;
import com.norribex.health.mqtt.obj.ResMqtt;
import com.velvonex.Tools.log;

public class MqttTask extends AsyncTask<MqttHistoryObj, Integer, ResMqtt> implements MqttResCallback {

    // Written by serviceResponce on the MQTT thread, polled by the background thread.
    private volatile ResMqtt resMqtt;
    /**
     * serviceResponce accepts only a reply that carries this ID and drops any other reply.
     */
    private volatile String correlationId;
    /**
     * Allows 10,000 ms per step, which is at most 100 polls of 100 ms each.
     */
    private long waitService = 10 * 1000L;
    /**
     * This is a log prefix that names the step being waited on, and serviceResponce uses it in its
     * messages.
     */
    private String tag = "服务器空闲状态";
    private TaskCallback taskCallback;

    public MqttTask(TaskCallback taskCallback) {
        // HealthMqtt keeps one response callback field, so a task created later replaces this one
        // as the receiver.
        HealthMqtt.getInstance().setMqttResCallback(this);
        this.taskCallback = taskCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    private void checkServiceStatus(MqttHistoryObj mqttHistoryObj) {
        // The device ID comes from the first health record, so the object needs at least one
        // record.
        String deviceId = mqttHistoryObj.getHealthdata().get(0).getDevice_id();
        // Clearing the stored reply before sending stops a reply from the previous step from
        // ending this wait at once.
        resMqtt = null;
        correlationId = String.valueOf(System.currentTimeMillis());
        tag = "服务器空闲状态";
        HealthMqtt.getInstance().CheckServerStatus(correlationId, deviceId);
        long delay = 0;
        // The loop ends when a matching reply arrives or when 10 s have passed. After a timeout,
        // resMqtt stays null.
        while (delay < waitService && resMqtt == null) {
            try {
                Thread.sleep(100);
                delay += 100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendHistoryTotal(MqttHistoryObj mqttHistoryObj) {
        String deviceId = mqttHistoryObj.getHealthdata().get(0).getDevice_id();
        ReportHistoryObj reportHistoryObj = new ReportHistoryObj();
        resMqtt = null;
        correlationId = String.valueOf(System.currentTimeMillis());
        reportHistoryObj.setCorrelationId(correlationId);
        reportHistoryObj.setDevice_id(deviceId);
        // Total and datawindow both hold the record count. For example, 5 records send total 5 and
        // datawindow 5.
        reportHistoryObj.setTotal(mqttHistoryObj.getHealthdata().size());
        reportHistoryObj.setDatawindow(mqttHistoryObj.getHealthdata().size());
        reportHistoryObj.setMoreMetrics(0);
        tag = "数据窗口";
        HealthMqtt.getInstance().pushHistorySummary(reportHistoryObj, deviceId);
        long delay = 0;
        while (delay < waitService && resMqtt == null) {
            try {
                Thread.sleep(100);
                delay += 100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void pushHistoryData(MqttHistoryObj mqttHistoryObj) {
        String deviceId = mqttHistoryObj.getHealthdata().get(0).getDevice_id();
        resMqtt = null;
        correlationId = String.valueOf(System.currentTimeMillis());
        // The correlation ID is written onto the caller's history object itself, so it is
        // serialized with the pushed data.
        mqttHistoryObj.setCorrelationId(correlationId);
        tag = "上传历史数据";
        HealthMqtt.getInstance().pushHistory(mqttHistoryObj, deviceId);
        long delay = 0;
        while (delay < waitService && resMqtt == null) {
            try {
                Thread.sleep(100);
                delay += 100;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected ResMqtt doInBackground(MqttHistoryObj... mqttHistoryObjs) {

        // The steps run strictly in order for each object. Each step reuses the shared resMqtt
        // field, so its check must come right after the step.
        for (MqttHistoryObj mqttHistoryObj : mqttHistoryObjs) {
            //校验服务器状态
            checkServiceStatus(mqttHistoryObj);
            if (resMqtt == null || !resMqtt.isSuccessful()) {
                // busyServer fires only when the status check fails or times out, not when a later
                // step fails.
                taskCallback.busyServer();
                return null;
            }

            //上传历史数据总数
            sendHistoryTotal(mqttHistoryObj);
            if (resMqtt == null || !resMqtt.isSuccessful()) {
                return null;
            }

            //上传历史数据
            pushHistoryData(mqttHistoryObj);
            if (resMqtt == null || !resMqtt.isSuccessful()) {
                return null;
            } else {
                // Success is reported for each object as soon as it is pushed, so earlier objects
                // stay reported even if a later one fails.
                taskCallback.taskPushSuccess(mqttHistoryObj);
            }
        }
        // With no arguments, the loop does not run and the initial null is returned, which
        // onPostExecute treats as failure.
        return resMqtt;
    }

    @Override
    protected void onPostExecute(ResMqtt resMqtt) {
        super.onPostExecute(resMqtt);
        log.e("task 结束");
        // Success needs a non-null, successful final reply. Any early null return becomes false.
        boolean isPushSuccess = resMqtt != null && resMqtt.isSuccessful();
        taskCallback.taskFinish(isPushSuccess);
    }

    @Override
    public void serviceResponce(ResMqtt resMqtt) {
        // This runs on HealthMqtt's message thread. A reply with a different ID, such as a late
        // reply to an earlier step, is only logged.
        if (resMqtt.getCorrelationId().equals(correlationId)) {
            log.e(tag + "正常");
            this.resMqtt = resMqtt;
        } else {
            log.e(tag + "双向确认ID不通过" + resMqtt.getCorrelationId() + " !=  " + correlationId);
        }
    }

    public interface TaskCallback {
        void taskFinish(boolean isPushSuccess);

        void taskPushSuccess(MqttHistoryObj mqttHistoryObj);

        void busyServer();
    }
}
