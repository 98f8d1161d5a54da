/*
 * Has only getters, so totalpage reads 0 and record reads null unless the fields are filled
 * directly.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 系统消息列表的一页
 */
public class SystemMessage {
    private int totalpage;
    private List<Record> record;

    public int getTotalpage() {
        return totalpage;
    }

    public List<Record> getRecord() {
        return record;
    }
}
