/*
 * Wraps one SharedPreferences file behind typed save and read helpers for subclasses. Init must
 * run once before any save or numeric read. It binds the context and opens a private preferences
 * file named after the runtime class, so each subclass gets its own file. It then creates the
 * shared editor and calls the initConfig hook so subclasses can load cached fields. Every save
 * commits at once, so the value is on disk when the call returns.
 */
package com.example.cem.temyunhttp.config;

import android.content.Context;
import android.content.SharedPreferences;

public class BaseConfig
{
    private static BaseConfig instance;
    protected Context contxt;
    protected SharedPreferences.Editor editor;
    private SharedPreferences settings;

    public static synchronized BaseConfig getInstance()
    {
        // Lazily creates one shared instance; the method is synchronized so two threads cannot
        // both see null here.
        if (instance == null)
        {
            instance = new BaseConfig();
        }
        return instance;
    }

    public void Init(Context context)
    {
        // Only the first call binds; later calls, even with another context, are ignored and
        // initConfig does not run again.
        if (contxt == null)
        {
            this.contxt = context;
            this.settings = this.contxt.getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
            this.editor = this.settings.edit();
            initConfig();
        }
    }

    protected void saveString(String key, String value)
    {
        this.editor.putString(key, value);
        this.editor.commit();
    }

    protected String readString(String key)
    {
        if (this.settings != null)
        {
            // Returns an empty string both for a missing key and before Init, so callers cannot
            // tell an unset value from an empty one.
            return this.settings.getString(key, "");
        }
        return "";
    }

    protected void saveInt(String key, int value)
    {
        this.editor.putInt(key, value);
        this.editor.commit();
    }

    protected int readInt(String key)
    {
        return this.settings.getInt(key, 0);
    }

    protected int readInt(String key, int defValue)
    {
        return this.settings.getInt(key, defValue);
    }

    protected void saveLong(String key, long value)
    {
        this.editor.putLong(key, value);
        this.editor.commit();
    }

    protected long readLong(String key)
    {
        return this.settings.getLong(key, 0L);
    }

    protected long readLong(String key, long defValue)
    {
        return this.settings.getLong(key, defValue);
    }

    protected void saveBoolean(String key, Boolean value)
    {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    protected boolean readBoolean(String key, boolean defValue)
    {
        return this.settings.getBoolean(key, defValue);
    }

    // Doubles are stored as floats, so precision is reduced
    protected void saveDouble(String key, double value)
    {
        this.editor.putFloat(key, (float) value);
        this.editor.commit();
    }

    protected double readDouble(String key)
    {
        return readDouble(key, 0.0D);
    }

    protected double readDouble(String key, double defValue)
    {
        // The float is widened back to double, so 0.1 saved here reads as about 0.10000000149.
        return this.settings.getFloat(key, (float) defValue);
    }

    protected void initConfig()
    {
    }
}
