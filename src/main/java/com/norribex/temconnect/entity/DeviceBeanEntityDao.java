/*
 * Maps DeviceBeanEntity objects to the DEVICE_BEAN_ENTITY table for greenDAO, covering table
 * creation and removal, statement binding for writes, cursor reading and key handling. Its
 * Properties ordinals, table columns, 1-based bind indexes and cursor offsets follow one order:
 * macAddress, for instance, is ordinal 6, the seventh column, bind index 7 and cursor offset+6.
 * Every field but syncTime is an object and may be null, and syncTime is the only column declared
 * NOT NULL.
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
 * DAO for table "DEVICE_BEAN_ENTITY".
 */
public class DeviceBeanEntityDao extends AbstractDao<DeviceBeanEntity, Long> {

    /**
     * Matches the quoted table name in the SQL below.
     */
    public static final String TABLENAME = "DEVICE_BEAN_ENTITY";

    /**
     * Properties of entity DeviceBeanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Used in query builders; the column names given here must equal those in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(4, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property MacAddress = new Property(6, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property DeviceIotId = new Property(7, String.class, "deviceIotId", false, "DEVICE_IOT_ID");
        public final static Property SyncTime = new Property(8, long.class, "syncTime", false, "SYNC_TIME");
    }

    public DeviceBeanEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession calls this with a config whose identity scope is already set.
     */
    public DeviceBeanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeat create does nothing on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT is the SQLite row id, and AUTOINCREMENT stops
        // the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT ," + // 1: userID
                "\"DEVICE_ID\" TEXT ," + // 2: deviceId
                "\"DEVICE_NAME\" TEXT ," + // 3: deviceName
                "\"DEVICE_TYPE\" TEXT ," + // 4: deviceType
                "\"TYPE\" TEXT ," + // 5: type
                "\"MAC_ADDRESS\" TEXT ," + // 6: macAddress
                "\"DEVICE_IOT_ID\" TEXT ," + // 7: deviceIotId
                "\"SYNC_TIME\" INTEGER NOT NULL);"); // 8: syncTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is already gone, which DevOpenHelper relies
        // on when upgrading.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBeanEntity entity) {
        // Clearing matters because later steps bind only non-null values; without it, a reused
        // statement would keep the last entity's value at an index this entity leaves empty.
        stmt.clearBindings();

        // With no id, parameter 1 stays NULL and SQLite assigns the next row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(7, macAddress);
        }

        String deviceIotId = entity.getDeviceIotId();
        if (deviceIotId != null) {
            stmt.bindString(8, deviceIotId);
        }
        // syncTime is always bound, so 0 is stored when it was never set.
        stmt.bindLong(9, entity.getSyncTime());
    }

    /**
     * Mirror of the method above for the platform statement type; a change to one needs the same
     * change to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBeanEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }

        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(5, deviceType);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(7, macAddress);
        }

        String deviceIotId = entity.getDeviceIotId();
        if (deviceIotId != null) {
            stmt.bindString(8, deviceIotId);
        }
        stmt.bindLong(9, entity.getSyncTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceBeanEntity readEntity(Cursor cursor, int offset) {
        DeviceBeanEntity entity = new DeviceBeanEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceBeanEntity entity, int offset) {
        // Each TEXT column is checked with isNull so that a NULL comes back as null rather than
        // whatever the cursor getter returns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMacAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceIotId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // SYNC_TIME is NOT NULL, so it is read without a null check.
        entity.setSyncTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceBeanEntity entity, long rowId) {
        // Stores the row id assigned by SQLite so the entity can later be updated or deleted by
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceBeanEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceBeanEntity entity) {
        // Expects a non-null entity; a null id marks one not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO's update path write existing rows.
        return true;
    }
}
