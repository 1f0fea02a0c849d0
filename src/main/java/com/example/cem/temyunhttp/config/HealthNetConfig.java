/*
 * Persists the signed-in user's account details, tokens and bound device identifiers in its own
 * preferences file through the BaseConfig helpers. Call Init on HealthNetConfig.getInstance()
 * first, since this singleton is separate from the BaseConfig one and its file is named after this
 * class. Init loads most values into fields via initConfig. After that, most getters re-read
 * storage on each call, while the device serial, device ID and sync-time getters return the cached
 * field. Setters update the field and commit to storage in one step.
 */
package com.example.cem.temyunhttp.config;

/**
 * 体温机和网络交互配置文件
 */

public class HealthNetConfig extends BaseConfig {

    // ************************* config info container *************************//
    private String mobile;
    private String email;
    private String countryCode;      // 国家代码
    private String access_token;//access token
    private String refreshToken;//refresh token
    private String userID;            // 用户ID
    private String deviceIotId;    //当前设备ID
    private String deviceKey;    //deviceKey
    /**
     * Unset longs read back as 0, so 0 is what a missing ID looks like.
     */
    private long userBaseInfoId;        // 用户主表ID
    private long mElectricitySyncTime;  //同步电量时间.
    private String mDeviceSN;
    private String mDeviceID;
    // ************************* config name define *************************//
    private final static String Config_Mobile = "Config_Mobile";
    private final static String Config_Email = "Config_Email";
    private final static String Config_CountryCode = "Config_CountryCode";
    private final static String Config_AccessToken = "AccessToken";
    private final static String Config_RefreshToken = "RefreshToken";
    private final static String Config_USERID = "UserID";
    private final static String Config_DeviceIotId = "DeviceIotId";
    /**
     * Key under which deviceKey is saved and read.
     */
    private final static String Config_DevicePSW = "DevicePSW";
    private final static String Config_UserBaseInfoId = "UserBaseInfoId";
    private final static String Config_DeviceSN = "Config_DeviceSN";
    private final static String Config_DeviceID = "Config_DeviceID";
    /**
     * Key under which mElectricitySyncTime is saved and read.
     */
    private final static String Config_MaxElectricityTimer = "Config_ElectricityTime";


    // ***************************** singleton *****************************//
    private static HealthNetConfig instance_ins;

    /**
     * Hides BaseConfig.getInstance; the two calls return different objects with different
     * preference files.
     */
    public synchronized static HealthNetConfig getInstance() {
        if (instance_ins == null) {
            instance_ins = new HealthNetConfig();
        }
        return instance_ins;
    }

    @Override
    protected void initConfig() {
        super.initConfig();

        // Email and country code are not loaded here; their getters read storage on demand.
        // Missing keys load as an empty string or 0.
        access_token = readString(Config_AccessToken);
        userID = readString(Config_USERID);
        deviceIotId = readString(Config_DeviceIotId);
        deviceKey = readString(Config_DevicePSW);
        userBaseInfoId = readLong(Config_UserBaseInfoId);
        refreshToken = readString(Config_RefreshToken);
        mobile = readString(Config_Mobile);
        mDeviceSN = readString(Config_DeviceSN);
        mDeviceID = readString(Config_DeviceID);
        mElectricitySyncTime = readLong(Config_MaxElectricityTimer);
    }

    public String getMobile() {
        // Storage, not the field, is the source of truth here: the field is overwritten with the
        // stored value before it is returned.
        mobile = readString(Config_Mobile);
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        saveString(Config_Mobile, mobile);
    }

    public String getEmail() {
        this.email = readString(Config_Email);
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        saveString(Config_Email, email);
    }

    public String getCountryCode() {
        countryCode = readString(Config_CountryCode);
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        saveString(Config_CountryCode, countryCode);
    }

    public String getAccess_token() {
        access_token = readString(Config_AccessToken);
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
        saveString(Config_AccessToken, access_token);
    }

    public String getRefreshToken() {
        refreshToken = readString(Config_RefreshToken);
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        saveString(Config_RefreshToken, refreshToken);
    }

    public long getUserBaseInfoId() {
        userBaseInfoId = readLong(Config_UserBaseInfoId);
        return userBaseInfoId;
    }

    public void setUserBaseInfoId(long userBaseInfoId) {
        this.userBaseInfoId = userBaseInfoId;
        saveLong(Config_UserBaseInfoId, userBaseInfoId);
    }

    public String getUserID() {
        userID = readString(Config_USERID);
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
        saveString(Config_USERID, userID);
    }

    public void setDeviceIotId(String deviceIotId) {
        this.deviceIotId = deviceIotId;
        saveString(Config_DeviceIotId, deviceIotId);
    }

    public String getDeviceIotId() {
        deviceIotId = readString(Config_DeviceIotId);
        return deviceIotId;
    }

    public String getDeviceKey() {
        deviceKey = readString(Config_DevicePSW);
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
        saveString(Config_DevicePSW, deviceKey);
    }

    public String getmDeviceSN() {
        // Returns the field as loaded by initConfig or last set, without re-reading storage, so it
        // is null before Init runs.
        return mDeviceSN;
    }

    public void setmDeviceSN(String mDeviceSN) {
        this.mDeviceSN = mDeviceSN;
        saveString(Config_DeviceSN, mDeviceSN);
    }

    public String getmDeviceID() {
        return mDeviceID;
    }

    public void setmDeviceID(String mDeviceID) {
        this.mDeviceID = mDeviceID;
        saveString(Config_DeviceID, mDeviceID);
    }

    public long getElectricitySyncTime() {
        // Cached like the device serial; 0 when nothing was stored.
        return mElectricitySyncTime;
    }

    public void setElectricitySyncTime(long mElectricitySyncTime) {
        this.mElectricitySyncTime  = mElectricitySyncTime;
        saveLong(Config_MaxElectricityTimer,mElectricitySyncTime);
    }

    /**
     * Wipes every key in this file, including email and country code.
     */
    public void clearAll() {
        // 用户配置文件
        editor.clear().commit();
        // Reloads fields after the wipe, so cached strings become empty and longs 0. The email and
        // countryCode fields keep their old values, but their getters re-read storage and return
        // empty.
        initConfig();
    }
}
