/*
 * Wraps the app's greenDAO session for three tables: the signed-in user, that user's devices, and
 * temperature readings. Every method gets its DAO from the application's shared DaoSession at call
 * time, so that session must exist before any call. Saving user info and saving a single reading
 * are queued on one background thread and return before the row is written; every other method
 * runs on the caller's thread. Device rows are matched on user ID plus device ID, and reading rows
 * on user, time and device, with the upload flag driving the pending-upload queries.
 */
package com.norribex.temconnect.tools;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.norribex.temconnect.MyApplication;
import com.norribex.temconnect.R;
import com.norribex.temconnect.entity.BleTempInfoDb;
import com.norribex.temconnect.entity.BleTempInfoDbDao;
import com.norribex.temconnect.entity.DaoSession;
import com.norribex.temconnect.entity.DeviceBeanEntity;
import com.norribex.temconnect.entity.DeviceBeanEntityDao;
import com.norribex.temconnect.entity.UserInfoEntity;
import com.norribex.temconnect.entity.UserInfoEntityDao;
import com.example.cem.temyunhttp.bean.DatasHistoryBean;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 数据库操作封装
 */

public class DaoHelp {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this object and
     * its executor.
     */
    private static final DaoHelp daoHelp = new DaoHelp();
    /**
     * One worker thread, so queued writes run one at a time in the order they were submitted.
     */
    private ExecutorService singleThreadExecutor;

    private DaoHelp() {

        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    public static DaoHelp getInstance() {
        return daoHelp;
    }

    /**
     * Queues an insert-or-replace of the user row and returns at once, so a getUserInfo call made
     * right after may not see the row yet.
     */
    public void setUserInfo(final UserInfoEntity userInfo) {


        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MyApplication.getMyApplication().getDaoSession().getUserInfoEntityDao().insertOrReplace(userInfo);
            }
        });

    }

    /**
     * A null userId returns null without querying; a userId with no stored row also yields null
     * from unique().
     */
    public UserInfoEntity getUserInfo(String userId) {
        if (null != userId) {
            return MyApplication.getMyApplication().getDaoSession().getUserInfoEntityDao().queryBuilder().where(UserInfoEntityDao.Properties.UserId.eq(userId)).unique();
        }
        return null;

    }


    /**
     * Upsert keyed on user ID and device ID: a new row takes every argument, while an existing row
     * only has its IoT ID and sync time refreshed, keeping the name, type and MAC it was first
     * stored with.
     */
    public void updateOrInsertDevice(Context context, String userId, String deviceId, String deviceIotId,
                                     String macAddress, String deviceName, String deviceType, long syncTime) {
        DaoSession daoSession = ((MyApplication) context.getApplicationContext()).getDaoSession();
        // limit(1) keeps unique() from failing on duplicate rows, since greenDAO's unique() throws
        // when more than one row matches.
        DeviceBeanEntity deviceBean = daoSession.getDeviceBeanEntityDao().queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(userId), DeviceBeanEntityDao.Properties.DeviceId.eq(deviceId)).limit(1).unique();
        if (null == deviceBean) {
            deviceBean = new DeviceBeanEntity();
            deviceBean.setDeviceId(deviceId);
            deviceBean.setDeviceName(deviceName);
            deviceBean.setDeviceType(deviceType);
            deviceBean.setSyncTime(syncTime);
            deviceBean.setUserID(userId);

            // Only the two device-type string resources count as Bluetooth; any other type string,
            // including null, is stored as "wifi".
            boolean isBle = context.getResources().getString(R.string.device_type_8806).equals(deviceType)
                    || context.getResources().getString(R.string.device_type_806b).equals(deviceType);


            deviceBean.setType(isBle ? "ble" : "wifi");

            // The MAC is kept only for Bluetooth devices; every other device stores an empty
            // string.
            deviceBean.setMacAddress(isBle ? macAddress : "");

            deviceBean.setDeviceIotId(deviceIotId);
            daoSession.getDeviceBeanEntityDao().insert(deviceBean);

        } else {
            // A null or empty IoT ID and a sync time of zero or less are ignored, so a partial
            // update does not blank stored values; for example syncTime 0 keeps the old time.
            if (!TextUtils.isEmpty(deviceIotId)) {
                deviceBean.setDeviceIotId(deviceIotId);
            }
            if (syncTime > 0)
                deviceBean.setSyncTime(syncTime);
            daoSession.getDeviceBeanEntityDao().update(deviceBean);
        }

    }

    /**
     * Converts the MAC to system-ID form with ToolUtil and matches that against the DeviceId
     * column, not the stored MacAddress column.
     */
    public DeviceBeanEntity queryDeviceByMac(final String userId, final String mac) {
        DeviceBeanEntityDao deviceBeanEntityDao = MyApplication.getMyApplication().getDaoSession().getDeviceBeanEntityDao();

        String deviceId = ToolUtil.macToSystemId(mac);
        return deviceBeanEntityDao.queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(userId), DeviceBeanEntityDao.Properties.DeviceId.eq(deviceId)).limit(1).unique();
    }

    /**
     * Filters on the same "ble"/"wifi" labels that updateOrInsertDevice writes; no match gives an
     * empty list.
     */
    public List<DeviceBeanEntity> queryDeviceList(final String userId, boolean isBle) {
        DaoSession appDaoSession = MyApplication.getMyApplication().getDaoSession();

        return appDaoSession.getDeviceBeanEntityDao().queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(userId), DeviceBeanEntityDao.Properties.Type.eq(isBle ? "ble" : "wifi")).list();

    }

    /**
     * Loads all of this user's device rows and deletes them one at a time on the caller's thread.
     */
    public void deleteAllDevice(String userId) {
        DeviceBeanEntityDao deviceBeanEntityDao = MyApplication.getMyApplication().getDaoSession().getDeviceBeanEntityDao();
        List<DeviceBeanEntity> list = deviceBeanEntityDao.queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(userId)).list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                deviceBeanEntityDao.delete(list.get(i));
            }
        }
    }


    /**
     * Keeps local devices in step with a list of system IDs: each of the user's rows whose
     * DeviceId is not in systermIds is deleted. systermIds must not be null, and an empty list
     * deletes every device of the user.
     */
    public void deleteNotExistDevice(String userId, List<String> systermIds) {
        DeviceBeanEntityDao deviceBeanEntityDao = MyApplication.getMyApplication().getDaoSession().getDeviceBeanEntityDao();
        List<DeviceBeanEntity> list = deviceBeanEntityDao.queryBuilder().where(DeviceBeanEntityDao.Properties.UserID.eq(userId)).list();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DeviceBeanEntity deviceBeanEntity = list.get(i);
                if (!systermIds.contains(deviceBeanEntity.getDeviceId())) {
                    deviceBeanEntityDao.delete(deviceBeanEntity);
                }
            }
        }
    }


    /**
     * 清除用户和设备数据
     */
    public void deleteUser() {
        // Clears the user and device tables for all users, synchronously; temperature readings are
        // left in place.
        MyApplication.getMyApplication().getDaoSession().getUserInfoEntityDao().deleteAll();
        MyApplication.getMyApplication().getDaoSession().getDeviceBeanEntityDao().deleteAll();
    }


    /**
     * Shares the executor with setUserInfo, so readings are written in call order; the method
     * returns before the row is stored.
     */
    public void insertBleTempData(final BleTempInfoDb bleTempInfoDb) {
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao().insertOrReplace(bleTempInfoDb);
            }
        });

    }


    /**
     * 查询没有上传的数据
     */
    public List<BleTempInfoDb> selectTempData(final String userId, int limit, String deviceId) {


        // Pending uploads: rows with IsUpload false for this user and device, oldest first, at
        // most limit rows. A null or empty deviceId matches rows whose DeviceId is the empty
        // string.
        return MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao().queryBuilder().
                where(BleTempInfoDbDao.Properties.IsUpload.eq(false), BleTempInfoDbDao.Properties.UserID.eq(userId), DeviceIDWhere(deviceId, BleTempInfoDbDao.Properties.DeviceId)).
                orderAsc(BleTempInfoDbDao.Properties.Time).
                limit(limit).
                list();

    }

    /**
     * 保存用户后台数据
     */
    public void updateBleTempData(final String userId, final List<DatasHistoryBean.MearsureBean> mearsureBeans, final String deviceType, final String deviceIdOrSystemId) {

        // The incoming ID is converted to MAC form, which keys both the device lookup and the Mac
        // column of the reading rows.
        String deviceId = ToolUtil.systemIdToMac(deviceIdOrSystemId);

        BleTempInfoDbDao bleTempInfoDbDao = MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao();
        // A null or empty list stores nothing.
        if (mearsureBeans == null || mearsureBeans.size() == 0) {
            return;
        }

        // Readings are stored only when this user already has the device locally; otherwise the
        // whole list is skipped.
        DeviceBeanEntity deviceBeanEntity = DaoHelp.getInstance().queryDeviceByMac(userId, ToolUtil.systemIdToMac(deviceIdOrSystemId));
        if (deviceBeanEntity != null) {
            for (int i = 0; i < mearsureBeans.size(); i++) {
                DatasHistoryBean.MearsureBean mearsureBean = mearsureBeans.get(i);
                // Server times must use the pattern yyyy/MM/dd HH:mm:ss to match stored rows.
                Date timeDate = DateTimeUtils.parseDate(mearsureBean.getTime(), "yyyy/MM/dd HH:mm:ss");
                // A reading counts as already stored when user, MAC, exact time and device type
                // all match.
                BleTempInfoDb bleTempInfoDb = bleTempInfoDbDao.queryBuilder().where(BleTempInfoDbDao.Properties.UserID.eq(userId), BleTempInfoDbDao.Properties.Mac.eq(deviceId), BleTempInfoDbDao.Properties.Time.eq(timeDate),
                        BleTempInfoDbDao.Properties.DeviceType.eq(deviceType)).limit(1).unique();
                if (bleTempInfoDb == null) {
                    bleTempInfoDb = new BleTempInfoDb();
                    bleTempInfoDb.setUserID(userId);
                    bleTempInfoDb.setBodyTemp(mearsureBean.getTemperature());
                    bleTempInfoDb.setDeviceType(deviceType);
                    bleTempInfoDb.setDeviceId(deviceIdOrSystemId);
                    bleTempInfoDb.setDeviceIotId(deviceBeanEntity.getDeviceIotId());
                    bleTempInfoDb.setMac(deviceId);
                    bleTempInfoDb.setTime(timeDate);
                    // Marked as uploaded because it came from the server, so selectTempData will
                    // not offer it for upload again.
                    bleTempInfoDb.setIsUpload(true);

                    bleTempInfoDb.setDataId(mearsureBean.getDataId());
                    bleTempInfoDbDao.insert(bleTempInfoDb);

                } else {
                    // An existing row keeps its temperature and upload flag; only a nonzero server
                    // data ID replaces the stored one.
                    long dataId = mearsureBean.getDataId();
                    if (dataId != 0)
                        bleTempInfoDb.setDataId(dataId);
                    bleTempInfoDbDao.update(bleTempInfoDb);
                }

            }
        }
    }


    public List<BleTempInfoDb> getBleTempData(String userId, String currentDay, String deviceId) {
        BleTempInfoDbDao bleTempInfoDbDao = MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao();

        // currentDay uses yyyy-MM-dd; ChartTimeTool turns that date into the start and end bounds
        // for the inclusive BETWEEN filter below.
        Date currentDate = DateTimeUtils.parseDate(currentDay, "yyyy-MM-dd");
        Date startDate = ChartTimeTool.getInstance().getStartTime(currentDate);
        Date endDate = ChartTimeTool.getInstance().getEndTime(currentDate);

        // Rows whose data ID is still 0 are left out, so only readings that carry a data ID
        // appear, in time order.
        return bleTempInfoDbDao.queryBuilder().
                where(BleTempInfoDbDao.Properties.UserID.eq(userId),
                        BleTempInfoDbDao.Properties.Time.between(startDate, endDate),
                        BleTempInfoDbDao.Properties.DeviceId.eq(deviceId),
                        BleTempInfoDbDao.Properties.DataId.notEq(0)).
                orderAsc(BleTempInfoDbDao.Properties.Time).
                list();
    }

    public BleTempInfoDb queryBleTempData(String userId, String time, String deviceId) {
        BleTempInfoDbDao bleTempInfoDbDao = MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao();

        // Time match is exact, so the parsed Date must equal the stored time to the millisecond.
        Date date = DateUtils.stringToDate(time);

        return bleTempInfoDbDao.queryBuilder().
                where(BleTempInfoDbDao.Properties.UserID.eq(userId),
                        BleTempInfoDbDao.Properties.Time.eq(date),
                        BleTempInfoDbDao.Properties.DeviceId.eq(deviceId)
                ).
                limit(1).
                unique();
    }


    /**
     * Finds the row through userDevTempInfo and rewrites only its upload flag; if no row matches,
     * nothing changes.
     */
    public void setTempDataUpload(Date date, String userId, boolean isUpload, String deviceId) {
        BleTempInfoDb bleTempInfoDb = userDevTempInfo(userId, date, deviceId);
        if (bleTempInfoDb != null) {
            bleTempInfoDb.setIsUpload(isUpload);
            MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao().update(bleTempInfoDb);
        }
    }


    public BleTempInfoDb userDevTempInfo(String userId, Date date, String deviceId) {
        return MyApplication.getMyApplication().getDaoSession().getBleTempInfoDbDao().
                queryBuilder().
                where(BleTempInfoDbDao.Properties.UserID.eq(userId),
                        BleTempInfoDbDao.Properties.Time.eq(date),
                        BleTempInfoDbDao.Properties.DeviceId.eq(deviceId)
                ).
                limit(1).
                unique();
    }


    /**
     * A null or empty deviceId both produce a match on the empty string, so eq is never given
     * null.
     */
    private WhereCondition DeviceIDWhere(String deviceId, Property DeviceId) {
        if (deviceId == null || deviceId.equals("")) {
            return DeviceId.eq("");
        }
        return DeviceId.eq(deviceId);
    }


    public String lasetNotUploadData(String tableName, String userId) {
        return lasetNotUploadData(tableName, userId, null);
    }

    /**
     * Returns the DEVICE_ID of one row not yet uploaded for the user, optionally narrowed to one
     * device, or null if none; with no ORDER BY, SQLite picks which row.
     */
    public String lasetNotUploadData(String tableName, String userId, String deviceId) {
        String where = "";

        if (deviceId != null && !deviceId.equals("")) {
            where = "and DEVICE_ID=?";

        }

        // The argument array must match the placeholders: only the user ID without a device
        // clause, user ID then device ID with it.
        return getStringDataOne("select DEVICE_ID from " + tableName + " where IS_UPLOAD = 0  and USER_ID=? " + where,
                where.isEmpty() ? new String[]{String.valueOf(userId)} : new String[]{String.valueOf(userId), deviceId});
    }


    private String getStringDataOne(String sql, String[] args) {

        // Reads the first column of the first row and closes the cursor on both the found and the
        // empty path.
        Cursor cu = MyApplication.getMyApplication().getDaoSession().getDatabase().rawQuery(sql, args);
        // 移到第一条记录
        if (cu.moveToFirst()) {

            String data = cu.getString(0);


            cu.close();
            return data;
        }
        cu.close();
        return null;

    }
}
