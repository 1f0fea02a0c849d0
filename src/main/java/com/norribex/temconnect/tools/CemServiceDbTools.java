/*
 * Static wrappers over DaoHelp for temperature records. They fetch a user's pending records in
 * batches of a given size, and flag a record as uploaded by its date, user and device.
 */
package com.norribex.temconnect.tools;

import com.norribex.temconnect.entity.BleTempInfoDb;

import java.util.Date;
import java.util.List;

/**
 * 数据库访问服务
 */
public class CemServiceDbTools {

    public static List<BleTempInfoDb> getBleTempInfoHistory(String usrId, int count) {
        // The marker from lasetNotUploadData is passed unchanged into selectTempData, together
        // with the count.
        String lastUploadData = DaoHelp.getInstance().lasetNotUploadData("BLE_TEMP_INFO_DB", usrId);
        return getTempData(usrId, count, lastUploadData);
    }

    public static List<BleTempInfoDb> getTempData(String usrId, int count, String lastUploadData) {
        return DaoHelp.getInstance().selectTempData(usrId, count, lastUploadData);
    }

    public static void uploadTemp(Date date, String userID, String deviceID) {
        DaoHelp.getInstance().setTempDataUpload(date, userID, true, deviceID);
    }
}
