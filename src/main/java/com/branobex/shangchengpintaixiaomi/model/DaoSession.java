/*
 * Builds the one HistorySearchDataDao for a session and registers it under HistorySearchData, so
 * generic session calls that take an entity reach this DAO.
 */
package com.branobex.shangchengpintaixiaomi.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session over the search-history database.
 */
public class DaoSession extends AbstractDaoSession {

    private final HistorySearchDataDao historySearchDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that this session's identity scope is set up apart from the
        // shared config DaoMaster holds. If DaoMaster never registered the DAO, get returns null
        // and this line throws.
        DaoConfig historySearchDataDaoConfig = daoConfigMap.get(HistorySearchDataDao.class).clone();
        historySearchDataDaoConfig.initIdentityScope(type);
        historySearchDataDao = new HistorySearchDataDao(historySearchDataDaoConfig, this);
        registerDao(HistorySearchData.class, historySearchDataDao);
    }

    public HistorySearchDataDao getHistorySearchDataDao() {
        return historySearchDataDao;
    }
}
