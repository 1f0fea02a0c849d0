/*
 * Static wrapper over one private SharedPreferences file. init must run first, since it creates
 * the preferences and editor that every other method uses; before that they throw
 * NullPointerException. Writes go through one shared editor and are applied asynchronously, except
 * clearAll, which commits synchronously. Getters fall back to fixed defaults (empty string, 0,
 * false) unless a Default variant supplies one.
 */
package com.norribex.temconnect.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的工具类
 */

public class PreferencesUtils {
    /**
     * Key for the stored authorization flag.
     */
    public static final String Authorization = "Authorization";
    private static final String table = "aiAttendance";
    private static SharedPreferences mPreferences;
    /**
     * Single editor shared by every put and remove below.
     */
    public static SharedPreferences.Editor mEditor;
    private static Context mContext;


    public static final String UserAccount= "UserAccount";
    public static final String UserCountryCode= "UserCountryCode";

    /**
     * Must be called before any other method; calling again replaces the preferences and editor.
     */
    public static void init(Context mContext) {
        PreferencesUtils.mContext = mContext;
        mPreferences = mContext.getSharedPreferences(table, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public static void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public static void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public static void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
        mEditor.apply();
    }

    public static void putFloat(String key, float value) {
        mEditor.putFloat(key, value);
        mEditor.apply();
    }

    public static void putLong(String key, long value) {
        mEditor.putLong(key, value);
        mEditor.apply();
    }


    /**
     * A missing key yields an empty string, not null.
     */
    public static String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public static int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }


    public static int getIntDefault(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }


    public static boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

    /**
     * Unset keys read as true here, unlike getBoolean.
     */
    public static boolean getBooleanDefaultTrue(String key) {
        return mPreferences.getBoolean(key, true);
    }


    public static boolean getBooleanDefault(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key) {
        return mPreferences.getFloat(key, 0f);
    }

    public static float getFloatDefault(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    public static long getLong(String key) {
        return mPreferences.getLong(key, 0);
    }

    public static long getLongDefault(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public static void removeString(String key) {
        mEditor.remove(key);
        mEditor.apply();
    }


    /**
     * 清空所有数据
     */
    public static void clearAll() {
        // commit writes synchronously and returns a success flag, which is ignored here.
        mEditor.clear().commit();
    }


    /**
     * Reads false until setAuthorization has stored a value.
     */
    public static boolean isAuthorization() {
        return getBooleanDefault(Authorization, false);
    }


    public static void setAuthorization(boolean isAuthorization) {
        putBoolean(Authorization, isAuthorization);

    }



    public static String getUserAccount() {
        return getString(UserAccount);
    }


    public static void setUserAccount(String userAccount) {
        putString(UserAccount, userAccount);

    }



    public static String getUserCountryCode() {
        return getString(UserCountryCode);
    }


    public static void setUserCountryCode(String userCountryCode) {
        putString(UserCountryCode, userCountryCode);

    }




    /**
     * 是否上传个人信息
     */
    public static boolean isUploadUserData(){
        // Returns true on every call without reading any stored value.
        return true;
    }



}
