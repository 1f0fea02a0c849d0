/*
 * Maps MearsureBeanEntity to one SQLite table through greenDAO's AbstractDao, keyed by the Long
 * id. Properties gives each column an ordinal. createTable lists the columns in that order,
 * bindValues writes each field to statement slot ordinal plus one, and readEntity reads each back
 * from cursor column offset plus ordinal. These four orders must stay aligned, so adding or moving
 * a field means changing all of them together. On insert, updateKeyAfterInsert copies the new row
 * id into the entity so later updates and deletes find the row.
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
 * DAO for table "MEARSURE_BEAN_ENTITY".
 */
public class MearsureBeanEntityDao extends AbstractDao<MearsureBeanEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MEARSURE_BEAN_ENTITY";

    /**
     * Properties of entity MearsureBeanEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. The
         * ordinal doubles as the cursor column index in readEntity. Only Id sets the primary-key
         * flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property State = new Property(3, String.class, "state", false, "STATE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Day = new Property(5, String.class, "day", false, "DAY");
        public final static Property Temperature = new Property(6, String.class, "temperature", false, "TEMPERATURE");
        /**
         * Typed long.class rather than Long, so readEntity reads it with no null check. StateCode
         * and Compare below follow the same rule.
         */
        public final static Property DataId = new Property(7, long.class, "dataId", false, "DATA_ID");
        public final static Property CodeType = new Property(8, String.class, "codeType", false, "CODE_TYPE");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property IdCard = new Property(10, String.class, "idCard", false, "ID_CARD");
        public final static Property ColorType = new Property(11, String.class, "colorType", false, "COLOR_TYPE");
        public final static Property FaceUrl = new Property(12, String.class, "faceUrl", false, "FACE_URL");
        public final static Property StateCode = new Property(13, int.class, "stateCode", false, "STATE_CODE");
        public final static Property Compare = new Property(14, boolean.class, "compare", false, "COMPARE");
    }

    public MearsureBeanEntityDao(DaoConfig config) {
        super(config);
    }

    public MearsureBeanEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table and its rows are kept without error. When it
        // is false, SQLite rejects the statement if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three primitive fields get NOT NULL columns because bindValues always binds them.
        // AUTOINCREMENT lets SQLite choose the id when slot 1 is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"MEARSURE_BEAN_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" TEXT ," + // 1: deviceId
                "\"USER_ID\" TEXT ," + // 2: userId
                "\"STATE\" TEXT ," + // 3: state
                "\"TIME\" TEXT ," + // 4: time
                "\"DAY\" TEXT ," + // 5: day
                "\"TEMPERATURE\" TEXT ," + // 6: temperature
                "\"DATA_ID\" INTEGER NOT NULL ," + // 7: dataId
                "\"CODE_TYPE\" TEXT ," + // 8: codeType
                "\"NAME\" TEXT ," + // 9: name
                "\"ID_CARD\" TEXT ," + // 10: idCard
                "\"COLOR_TYPE\" TEXT ," + // 11: colorType
                "\"FACE_URL\" TEXT ," + // 12: faceUrl
                "\"STATE_CODE\" INTEGER NOT NULL ," + // 13: stateCode
                "\"COMPARE\" INTEGER NOT NULL);"); // 14: compare
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing. Otherwise SQLite raises an
        // error. Either way, every stored row is deleted with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEARSURE_BEAN_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MearsureBeanEntity entity) {
        // Resets every slot to NULL first. Without this, a null field skipped below would keep the
        // value bound for the previous entity when the statement is reused.
        stmt.clearBindings();

        // An entity without an id leaves slot 1 NULL, so the insert receives a new AUTOINCREMENT
        // key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(6, day);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(7, temperature);
        }
        // Bound without a check because the field is primitive. A record whose dataId was never
        // set stores 0.
        stmt.bindLong(8, entity.getDataId());

        String codeType = entity.getCodeType();
        if (codeType != null) {
            stmt.bindString(9, codeType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(11, idCard);
        }

        String colorType = entity.getColorType();
        if (colorType != null) {
            stmt.bindString(12, colorType);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(13, faceUrl);
        }
        stmt.bindLong(14, entity.getStateCode());
        // The boolean is stored as 1 for true and 0 for false in the INTEGER column.
        stmt.bindLong(15, entity.getCompare() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MearsureBeanEntity entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // slot numbers of both overloads must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(4, state);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(6, day);
        }

        String temperature = entity.getTemperature();
        if (temperature != null) {
            stmt.bindString(7, temperature);
        }
        stmt.bindLong(8, entity.getDataId());

        String codeType = entity.getCodeType();
        if (codeType != null) {
            stmt.bindString(9, codeType);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }

        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(11, idCard);
        }

        String colorType = entity.getColorType();
        if (colorType != null) {
            stmt.bindString(12, colorType);
        }

        String faceUrl = entity.getFaceUrl();
        if (faceUrl != null) {
            stmt.bindString(13, faceUrl);
        }
        stmt.bindLong(14, entity.getStateCode());
        stmt.bindLong(15, entity.getCompare() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL, and its long value otherwise.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MearsureBeanEntity readEntity(Cursor cursor, int offset) {
        MearsureBeanEntity entity = new MearsureBeanEntity();
        // Creates an empty entity and delegates, so the column mapping lives only in the
        // three-argument readEntity.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MearsureBeanEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // setTime derives day, and the next line then overwrites it with the stored DAY column.
        // This order keeps the stored value, and a stored NULL day also replaces the derived one
        // with null.
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTemperature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Read with no isNull check because DATA_ID, like STATE_CODE and COMPARE, is NOT NULL.
        entity.setDataId(cursor.getLong(offset + 7));
        entity.setCodeType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIdCard(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setColorType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFaceUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStateCode(cursor.getInt(offset + 13));
        // Any nonzero value reads as true, for example 1 gives true and 0 gives false.
        entity.setCompare(cursor.getShort(offset + 14) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MearsureBeanEntity entity, long rowId) {
        // Writes the SQLite row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MearsureBeanEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MearsureBeanEntity entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
