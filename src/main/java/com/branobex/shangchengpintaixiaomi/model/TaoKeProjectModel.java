/*
 * Holds a result code and one DataBean with the topic tabs, each a cid and a name, plus a banner
 * list that reuses the home page's AdArrBean type.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表 (action topicList): the topic tabs and the banners above each topic page.
 */
public class TaoKeProjectModel {
    private int result;
    private DataBean data;

    public int isResult() { return result; }
    public DataBean getData() { return data; }

    /**
     * DataBean and TopicArrBean implement Serializable. Both lists start empty, so their getters
     * return non-null lists unless the fields are replaced.
     */
    public static class DataBean implements Serializable {
        private List<TopicArrBean> topic_arr = new ArrayList<>();
        private List<TaoBaoHomeData.DataBean.AdArrBean> ad_arr = new ArrayList<>();

        public List<TopicArrBean> getTopic_arr() { return topic_arr; }
        public List<TaoBaoHomeData.DataBean.AdArrBean> getAd_arr() { return ad_arr; }

        public static class TopicArrBean implements Serializable {
            private String cid;
            private String name;
            public String getCid() { return cid; }
            public String getName() { return name; }
        }
    }
}
