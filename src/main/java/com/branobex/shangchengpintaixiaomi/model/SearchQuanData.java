/*
 * Holds the coupon-search home reply: a description, a course link, share text and three lists,
 * two of which reuse TaoBaoHomeData's banner and goods types. share and every list start out
 * initialized, so an absent key leaves them non-null.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 券搜索首页 (action getSouquan): hot keywords, hot activity banners and guessed goods.
 */
public class SearchQuanData {
    private String desc;
    private String course_link;
    private String share = "";
    /**
     * Reuses TaoBaoHomeData.DataBean types, so a change there also changes how these lists are
     * read.
     */
    private List<TaoBaoHomeData.DataBean.SqTopArrBean> sq_ad_list = new ArrayList<>();
    private List<TaoBaoHomeData.DataBean.GoodsArrBean> goods_list = new ArrayList<>();
    private List<SearchListBean> search_list = new ArrayList<>();

    public String getDesc() { return desc; }
    public String getCourse_link() { return course_link; }
    public String getShare() { return share; }
    public List<TaoBaoHomeData.DataBean.SqTopArrBean> getSq_ad_list() { return sq_ad_list; }
    public List<TaoBaoHomeData.DataBean.GoodsArrBean> getGoods_list() { return goods_list; }
    public List<SearchListBean> getSearch_list() { return search_list; }

    public static class SearchListBean {
    private String keyword;
    /**
     * is_hot arrives as a String, not as a boolean.
     */
    private String is_hot;
    public String getKeyword() { return keyword; }
    public String getIs_hot() { return is_hot; }
    }

    /**
     * ActivityBean has no fields and only encloses ListBean, a banner entry with an id, name,
     * image, urlid and is_type.
     */
    public static class ActivityBean {
        public static class ListBean {
            private String ad_id;
            private String ad_name;
            private String ad_img;
            private String urlid;
            private String is_type;
            public String getAd_id() { return ad_id; }
            public String getAd_name() { return ad_name; }
            public String getAd_img() { return ad_img; }
            public String getUrlid() { return urlid; }
            public String getIs_type() { return is_type; }
        }
    }
}
