/*
 * Maps HistorySearchData to and from the HISTORY_SEARCH_DATA table for greenDAO. Property ordinals
 * 0 to 4 fix the column order. Bind indices are the ordinal plus one, and cursor reads use offset
 * plus the ordinal, so all three must stay in step when a column is added or moved. DaoMaster
 * calls createTable and dropTable, and DaoSession builds the instance.
 */
package com.branobex.shangchengpintaixiaomi.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of HistorySearchData, table HISTORY_SEARCH_DATA, in the form greenDAO's runtime expects.
 */
public class HistorySearchDataDao extends AbstractDao<HistorySearchData, Long> {

    public static final String TABLENAME = "HISTORY_SEARCH_DATA";

    /**
     * Each Property pairs an entity field with its column name; _id is the primary key, and the
     * rest are plain columns.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchType = new Property(1, int.class, "searchType", false, "SEARCH_TYPE");
        public final static Property KeyWord = new Property(2, String.class, "keyWord", false, "KEY_WORD");
        public final static Property CatId = new Property(3, String.class, "catId", false, "CAT_ID");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
    }

    public HistorySearchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS. With false,
        // which OpenHelper.onCreate passes, an existing table makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SEARCH_TYPE is NOT NULL because the field is a primitive int, while the three text
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"SEARCH_TYPE\" INTEGER NOT NULL ,\"KEY_WORD\" TEXT,\"CAT_ID\" TEXT,\"REMARK\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchData entity) {
        // Bindings are cleared first so that a field that is now null does not keep the value
        // bound for a previous entity; an index left unbound is written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id, _id stays unbound and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSearchType());
        if (entity.getKeyWord() != null) {
            stmt.bindString(3, entity.getKeyWord());
        }
        if (entity.getCatId() != null) {
            stmt.bindString(4, entity.getCatId());
        }
        if (entity.getRemark() != null) {
            stmt.bindString(5, entity.getRemark());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchData entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSearchType());
        if (entity.getKeyWord() != null) {
            stmt.bindString(3, entity.getKeyWord());
        }
        if (entity.getCatId() != null) {
            stmt.bindString(4, entity.getCatId());
        }
        if (entity.getRemark() != null) {
            stmt.bindString(5, entity.getRemark());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HistorySearchData readEntity(Cursor cursor, int offset) {
        // For example, with offset 0, column 2 is KEY_WORD, and a NULL there gives a null keyword,
        // never an empty string.
        return new HistorySearchData(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public void readEntity(Cursor cursor, HistorySearchData entity, int offset) {
        // Refreshes an existing entity in place, using the same offsets as the overload that
        // builds a new entity.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSearchType(cursor.getInt(offset + 1));
        entity.setKeyWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistorySearchData entity, long rowId) {
        // The insert's row id is the _id, because an INTEGER PRIMARY KEY column is the row id, so
        // the entity now counts as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistorySearchData entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(HistorySearchData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks the entity as one whose fields the runtime may write back, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
}
