/*
 * One system message: an int systemId, a title, the content and the add time as text. systemId is
 * 0 when the key is absent.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 一条系统消息
 */
public class Record {
    private int systemId;
    private String title;
    private String content;
    private String addTime;

    public int getSystemId() {
        return systemId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
