/*
 * Keeps the search history in the greenDAO table reached through the application's session, so the
 * constructor needs a context whose application is BaseApp. insertDb replaces any equal entry,
 * queryDb returns all rows by id and deleteAllDb empties the table.
 */
package com.branobex.shangchengpintaixiaomi.commonclass;

import android.content.Context;

import com.branobex.shangchengpintaixiaomi.app.BaseApp;
import com.branobex.shangchengpintaixiaomi.model.HistorySearchData;
import com.branobex.shangchengpintaixiaomi.model.HistorySearchDataDao;

import java.util.ArrayList;

/**
 *      功能描述：历史搜索数据库操作 (greenDAO, the session BaseApp opens)
 */
public class OperateSQLite {
    private HistorySearchDataDao historySearchDataDao;

    public OperateSQLite(Context context) {
        historySearchDataDao = ((BaseApp) context.getApplicationContext()).getDaoSession().getHistorySearchDataDao();
    }

    /**
     * 插入一条搜索记录; the same search (type, keyword, category) already kept is dropped first, so
     * it is kept once, as the newest.
     */
    public void insertDb(int searchType, String keyWord, String catId, String remark) {
        historySearchDataDao.queryBuilder()
                .where(HistorySearchDataDao.Properties.SearchType.eq(searchType),
                        HistorySearchDataDao.Properties.KeyWord.eq(keyWord),
                        HistorySearchDataDao.Properties.CatId.eq(catId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The delete skipped detaching, so cached entities of the removed rows are dropped here;
        // otherwise later loads could return them.
        historySearchDataDao.detachAll();
        // A null id lets the database assign the next id, which is why ordering by id gives
        // insertion order.
        historySearchDataDao.insert(new HistorySearchData(null, searchType, keyWord, catId, remark));
    }

    /**
     * 查询全部搜索记录, oldest first
     */
    public ArrayList<HistorySearchData> queryDb() {
        return new ArrayList<>(historySearchDataDao.queryBuilder().orderAsc(HistorySearchDataDao.Properties.Id).list());
    }

    /**
     * 清空搜索记录
     */
    public void deleteAllDb() {
        historySearchDataDao.deleteAll();
    }
}
