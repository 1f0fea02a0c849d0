/*
 * Builds a temperature record from a LeYuRealData reading for the current user: Temp goes to body
 * temperature and Temp2 to surface temperature, with the current time and not marked uploaded. The
 * record is stored through DaoHelp only when mac is non-empty and that user has a device with this
 * mac. Otherwise it is returned without device fields and is not saved.
 */
package com.norribex.temconnect.tools;

import android.text.TextUtils;

import com.norribex.leyulib.LeYuRealData;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.example.cem.temyunhttp.config.HealthNetConfig;

import java.util.Date;

public class Tem2DbTools {

    public static BleTempInfoDb insertBleTemInfo(LeYuRealData realData, String mac) {
        BleTempInfoDb bleTempInfoDb = new BleTempInfoDb();
        bleTempInfoDb.setUserID(HealthNetConfig.getInstance().getUserID());
        bleTempInfoDb.setBodyTemp(realData.Temp);
        bleTempInfoDb.setSurfaceTemp(realData.Temp2);
        // Formatting to whole seconds and parsing back drops the milliseconds from the timestamp.
        Date currentTime = DateTimeUtils.parseDate(DateTimeUtils.formatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"),
                "yyyy-MM-dd HH:mm:ss");
        bleTempInfoDb.setTime(currentTime);
        bleTempInfoDb.setIsUpload(false);
        if (!TextUtils.isEmpty(mac)) {
            DeviceBeanEntity bean = DaoHelp.getInstance().queryDeviceByMac(HealthNetConfig.getInstance().getUserID(),
                    mac);
            if (bean != null) {
                bleTempInfoDb.setMac(mac);
                bleTempInfoDb.setDeviceId(bean.getDeviceId());
                bleTempInfoDb.setDeviceType(bean.getDeviceType());
                bleTempInfoDb.setDeviceIotId(bean.getDeviceIotId());
                // 插入数据库
                DaoHelp.getInstance().insertBleTempData(bleTempInfoDb);
            }
        }

        return bleTempInfoDb;
    }
}
