/*
 * Holds one page of topic entries together with a result code, the total as text and the page size
 * as an int.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题下的专题 (action getTopiclist): one page of a topic's entries and the total count.
 */
public class TaoKeProjectGoodListData {
    private int result;
    /**
     * pageTotal is a String while pageSize is an int, so a page count needs pageTotal parsed
     * first; for example, "45" with pageSize 20 gives three pages by ceiling division.
     */
    private String pageTotal;
    private int pageSize;
    /**
     * Starts empty, so getData is non-null unless the field is replaced.
     */
    private List<DataBean> data = new ArrayList<>();

    public int isResult() { return result; }
    public String getPageTotal() { return pageTotal; }
    public int getPageSize() { return pageSize; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
    private String topic_id;
    private String topic_name;
    private String topic_img;
    private String topic_desc;
    public String getTopic_id() { return topic_id; }
    public String getTopic_name() { return topic_name; }
    public String getTopic_img() { return topic_img; }
    public String getTopic_desc() { return topic_desc; }
    }
}
