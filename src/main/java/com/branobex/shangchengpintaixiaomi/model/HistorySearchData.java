/*
 * Entity row for one stored search: a nullable Long id, the search type, and an optional keyword,
 * category id and remark. HistorySearchDataDao reads and writes it only through these accessors
 * and the all-field constructor.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 历史搜索: one search kept in the greenDAO database (type 6 keyword, 7 category).
 */
public class HistorySearchData {

    /**
     * A null id marks an entity that has not been inserted yet; after the insert, the DAO writes
     * the new row id here.
     */
    private Long id;
    private int searchType;
    private String keyWord;
    private String catId;
    private String remark;

    public HistorySearchData() {
    }

    /**
     * The argument order matches the column order the DAO reads from the cursor, so reordering
     * these parameters would swap stored values.
     */
    public HistorySearchData(Long id, int searchType, String keyWord, String catId, String remark) {
        this.id = id;
        this.searchType = searchType;
        this.keyWord = keyWord;
        this.catId = catId;
        this.remark = remark;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
