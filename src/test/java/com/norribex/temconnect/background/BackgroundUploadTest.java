/*
 * Checks that readings stored locally without upload reach the cloud later, and that a busy cloud
 * delays them. After pairing the simulated thermometer, the test inserts 60 unsent rows and blocks
 * the device with a summary that carries a foreign correlation id. It then adds one live reading
 * and shows that nothing goes up. It then ends the foreign upload, lets the retry timer come due,
 * and waits until no row is unsent and the cloud's curve lists all 61.
 */
package com.norribex.temconnect.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bluetooth.ble.jni.BleSDK;
import com.bluetooth.ble.jni.SimulatedThermometer;
import com.bluetooth.blueble.BleDeviceState;
import com.example.cem.temyunhttp.config.HealthNetConfig;
import com.norribex.temconnect.Host;
import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.StubCloud;
import com.norribex.temconnect.activity.HomeActivity;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.norribex.temconnect.entity.BleTempInfoDbDao;
import com.norribex.temconnect.tools.DaoHelp;
import com.norribex.temconnect.tools.TemUtils;
import com.norribex.temconnect.tools.ToolUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J14: readings the cloud has not got yet go up through the three-step handshake in batches; while
 * the cloud answers busy, the 10-minute timer tries again.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadTest {

    /**
     * Counts every row whose IsUpload is false, with no filter on user or device.
     */
    private static long unsent() {
        return MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao().queryBuilder()
                .where(BleTempInfoDbDao.Properties.IsUpload.eq(false)).count();
    }

    @Test
    public void unsentReadingsGoUpAfterTheBusyServerFrees() throws Exception {
        StubCloud.await();
        HomeActivity home = Host.loginBySms(StubCloud.newPhone());
        Host.runServices();
        String deviceId = ToolUtil.macToSystemId(SimulatedThermometer.MAC);
        String iot = Host.addDevice(deviceId, "体温计", "806", SimulatedThermometer.MAC, SimulatedThermometer.NAME);
        Host.pullToRefresh(home);
        StubCloud.waitFor(() -> BleSDK.getInstance().getDeviceState(BleSDK.getInstance().newDevice(SimulatedThermometer.MAC, "")) == BleDeviceState.INITIALIZED);

        // 60 readings kept while the cloud was out of reach, as Tem2DbTools stores them
        long now = StubCloud.todayNow();
        // Times run from 60 s to 1 s before now, oldest first; i % 10 / 10f varies the body
        // temperature, so i = 60 gives 36.0 and i = 59 gives 36.9.
        for (int i = 60; i >= 1; i--) {
            BleTempInfoDb row = new BleTempInfoDb();
            row.setUserID(HealthNetConfig.getInstance().getUserID());
            row.setBodyTemp(36.0f + i % 10 / 10f);
            row.setSurfaceTemp(33.0f);
            row.setTime(new Date(now - i * 1000L));
            row.setMac(SimulatedThermometer.MAC);
            row.setDeviceId(deviceId);
            row.setDeviceType("806");
            row.setDeviceIotId(iot);
            DaoHelp.getInstance().insertBleTempData(row);
        }
        // Waits until all 60 inserts can be seen as unsent.
        StubCloud.waitFor(() -> unsent() == 60);
        // lasetNotUploadData must return this device's id while the user has unsent rows for it.
        assertEquals(deviceId, DaoHelp.getInstance().lasetNotUploadData("BLE_TEMP_INFO_DB", HealthNetConfig.getInstance().getUserID(), deviceId));

        // another upload of this device is under way at the cloud
        StubCloud.publish("devices/" + iot + "/reportHistorydataSummary", "{\"correlationId\":\"other\",\"total\":1,\"datawindow\":1}");
        assertTrue(SimulatedThermometer.measure(36.6f, 33.5f));
        // After 3 s nothing has been sent: 60 old rows plus the live reading make 61.
        StubCloud.runFor(3000);
        assertEquals(61, unsent());

        // An empty history reply for the same foreign correlation id ends that other upload.
        StubCloud.publish("devices/" + iot + "/state/history", "{\"correlationId\":\"other\",\"size\":0,\"data\":[]}");
        // Moves the stub clock on so the 10-minute retry timer comes due.
        StubCloud.pass(10);
        StubCloud.waitFor(() -> unsent() == 0);
        // syncTime 0 asks for the whole day; the plus sign of the time zone is written as %2B,
        // since a raw plus in a query string decodes as a space.
        String curve = StubCloud.get("/v1/data/history/curve_datas?deviceId=" + deviceId + "&date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(now))
                + "&syncTime=0&timeZone=" + TemUtils.getCurrentTimeZone().replace("+", "%2B") + "&access_token=" + HealthNetConfig.getInstance().getAccess_token());
        // n dataId keys split the text into n + 1 pieces, so 61 readings give 62 pieces, hence the
        // minus one.
        assertEquals(61, curve.split("\"dataId\"").length - 1);
    }
}
