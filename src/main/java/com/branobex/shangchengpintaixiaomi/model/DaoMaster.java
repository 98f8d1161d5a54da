/*
 * Entry point to the search-history database. It creates or drops the single HISTORY_SEARCH_DATA
 * table through HistorySearchDataDao, registers that DAO's config, and hands out DaoSession
 * objects built from the config. OpenHelper opens the database file, and DevOpenHelper rebuilds
 * the table on upgrade.
 */
package com.branobex.shangchengpintaixiaomi.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the search-history database (schema version 1) and makes sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        HistorySearchDataDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        HistorySearchDataDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering the DAO fills daoConfigMap, which DaoSession reads and clones, so this must
        // happen before any newSession call.
        registerDaoClass(HistorySearchDataDao.class);
    }

    public DaoSession newSession() {
        // The default session uses session-scoped identity, so an entity read twice with the same
        // key is the same object within that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    /**
     * Drops and recreates the tables on an upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every stored search is lost on upgrade, because the table is dropped before onCreate
            // recreates it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
