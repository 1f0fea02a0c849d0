/*
 * Persists UserInfoEntity through greenDAO's AbstractDao with a Long key. The Properties ordinals,
 * the createTable column order, the bindValues slots (ordinal plus one) and the readEntity offsets
 * must stay aligned. All fields besides the id are nullable text, bound only when non-null. The
 * USER_ID column is UNIQUE, so the database rejects a second row with the same non-null user id.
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
 * DAO for table "USER_INFO_ENTITY".
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, type, field name, primary-key flag and column name. Only Id is
         * the key, and ordinals match the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Access_token = new Property(2, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
    }

    public UserInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS keeps an existing table instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite allows several NULL values in a UNIQUE column, so only rows with equal non-null
        // USER_ID collide.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT UNIQUE ," + // 1: userId
                "\"ACCESS_TOKEN\" TEXT ," + // 2: access_token
                "\"MOBILE\" TEXT ," + // 3: mobile
                "\"USERNAME\" TEXT ," + // 4: username
                "\"PASSWORD\" TEXT ," + // 5: password
                "\"EMAIL\" TEXT);"); // 6: email
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored user. With ifExists true, a missing table is ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // Clears every slot to NULL so a null field is not left holding the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving slot 1 unbound lets AUTOINCREMENT assign the key.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(3, access_token);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Same binding as the DatabaseStatement overload for Android's SQLiteStatement. The slot
        // numbers in both must match.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(3, access_token);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the id column is NULL, otherwise its long value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        UserInfoEntity entity = new UserInfoEntity();
        // The three-argument readEntity holds the only column mapping; this overload just supplies
        // a new entity.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Reads from offset plus ordinal, e.g. offset 2 puts email at cursor column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccess_token(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        // Copies the inserted row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoEntity entity) {
        // A null entity gives a null key; hasKey below throws on null instead.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        // Throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
