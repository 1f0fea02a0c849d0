/*
 * Maps BleTempInfoDb objects to the BLE_TEMP_INFO_DB table for greenDAO: it declares the columns,
 * binds an entity's fields into insert and update statements, reads cursor rows back into entities
 * and manages the row-id key. Four places must agree on column order: the Properties ordinals, the
 * CREATE TABLE column list, the 1-based bind indexes and the cursor offsets. For example, dataId
 * is ordinal 10, the eleventh column, bind index 11 and cursor offset+10, so adding or moving a
 * column means changing all four together.
 */
package com.norribex.temconnect.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLE_TEMP_INFO_DB".
 */
public class BleTempInfoDbDao extends AbstractDao<BleTempInfoDb, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "BLE_TEMP_INFO_DB";

    /**
     * Properties of entity BleTempInfoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key; it maps to SQLite's _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property BodyTemp = new Property(2, float.class, "bodyTemp", false, "BODY_TEMP");
        public final static Property SurfaceTemp = new Property(3, float.class, "surfaceTemp", false, "SURFACE_TEMP");
        public final static Property Time = new Property(4, java.util.Date.class, "time", false, "TIME");
        public final static Property IsUpload = new Property(5, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property DeviceId = new Property(7, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceType = new Property(8, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceIotId = new Property(9, String.class, "deviceIotId", false, "DEVICE_IOT_ID");
        public final static Property DataId = new Property(10, long.class, "dataId", false, "DATA_ID");
    }

    public BleTempInfoDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which gives each DAO its own cloned config.
     */
    public BleTempInfoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing on an existing table; DaoMaster's onCreate
        // passes false because it runs only on a new database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by primitive fields are NOT NULL because those fields always carry a
        // value; object fields map to nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_TEMP_INFO_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userID
                "\"BODY_TEMP\" REAL NOT NULL ," + // 2: bodyTemp
                "\"SURFACE_TEMP\" REAL NOT NULL ," + // 3: surfaceTemp
                "\"TIME\" INTEGER ," + // 4: time
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 5: isUpload
                "\"MAC\" TEXT ," + // 6: mac
                "\"DEVICE_ID\" TEXT ," + // 7: deviceId
                "\"DEVICE_TYPE\" TEXT ," + // 8: deviceType
                "\"DEVICE_IOT_ID\" TEXT ," + // 9: deviceIotId
                "\"DATA_ID\" INTEGER NOT NULL);"); // 10: dataId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_TEMP_INFO_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleTempInfoDb entity) {
        // Statements are reused between rows and null fields are skipped below, so clearing first
        // makes every skipped parameter NULL instead of the previous row's value.
        stmt.clearBindings();

        // A null id leaves the key unbound, so SQLite picks a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
        // Each float widens to double for the REAL column.
        stmt.bindDouble(3, entity.getBodyTemp());
        stmt.bindDouble(4, entity.getSurfaceTemp());

        // A null time stays unbound and so NULL; otherwise it is stored as epoch milliseconds.
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time.getTime());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getIsUpload() ? 1L : 0L);

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(8, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(9, deviceType);
        }

        String deviceIotId = entity.getDeviceIotId();
        if (deviceIotId != null) {
            stmt.bindString(10, deviceIotId);
        }
        stmt.bindLong(11, entity.getDataId());
    }

    /**
     * Same binding for the platform SQLiteStatement; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleTempInfoDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }
        stmt.bindDouble(3, entity.getBodyTemp());
        stmt.bindDouble(4, entity.getSurfaceTemp());

        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time.getTime());
        }
        stmt.bindLong(6, entity.getIsUpload() ? 1L : 0L);

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(8, deviceId);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(9, deviceType);
        }

        String deviceIotId = entity.getDeviceIotId();
        if (deviceIotId != null) {
            stmt.bindString(10, deviceIotId);
        }
        stmt.bindLong(11, entity.getDataId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so rows can be read from
        // cursors that carry leading columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BleTempInfoDb readEntity(Cursor cursor, int offset) {
        BleTempInfoDb entity = new BleTempInfoDb();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BleTempInfoDb entity, int offset) {
        // Nullable columns are tested with isNull first, since Cursor getters do not promise null
        // for a NULL value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBodyTemp(cursor.getFloat(offset + 2));
        entity.setSurfaceTemp(cursor.getFloat(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // Any nonzero value reads back as true.
        entity.setIsUpload(cursor.getShort(offset + 5) != 0);
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceIotId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDataId(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(BleTempInfoDb entity, long rowId) {
        // Copies the new row id into the entity so later update or delete calls can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BleTempInfoDb entity) {
        // Accepts a null entity and returns null for it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BleTempInfoDb entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row has not been
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
