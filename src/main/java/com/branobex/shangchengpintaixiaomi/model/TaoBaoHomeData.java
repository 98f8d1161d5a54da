/*
 * Describes the home page reply as a result code plus one DataBean. The DataBean holds each
 * section as its own list: block rows, four banner lists, categories, topics, special topics and
 * goods, plus one IndexTan object. Every member is a plain getter with no initializer, so a
 * section that is never filled reads as null. The banner lists share AdArrBean. AdArrBean and
 * SqTopArrBean are empty subclasses of the shared common models, so code written for those models
 * accepts these entries unchanged.
 */
package com.branobex.shangchengpintaixiaomi.model;

import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 淘客首页 (tbk/api/index, action index): banners, navigation, topics and the first page of goods.
 */
public class TaoBaoHomeData {
    private int result;
    private DataBean data;

    /**
     * Despite the is prefix, this returns the int code itself rather than a boolean, so callers
     * compare it to a number.
     */
    public int isResult() { return result; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Each list getter returns its field directly, so a missing section reads as null rather
         * than as an empty list.
         */
        private List<SqTopArrBean> sqTopArr;
        private List<AdArrBean> adArr;
        private List<CateArrBean> cateArr;
        private List<TopicArrBean> topicArr;
        private List<GoodsArrBean> goodsArr;
        private List<TopicSpecialArrBen> topicSpecialArr;
        /**
         * These three lists reuse AdArrBean, so any code that takes AdArrBean, or
         * BannerDataModel.ListBean, accepts entries from all four banner lists.
         */
        private List<AdArrBean> adMidArr;
        private List<AdArrBean> adIconUpArr;
        private List<AdArrBean> adIconDownArr;
        private IndexTan index_tan;
        public List<SqTopArrBean> getSqTopArr() { return sqTopArr; }
        public List<AdArrBean> getAdArr() { return adArr; }
        public List<CateArrBean> getCateArr() { return cateArr; }
        public List<TopicArrBean> getTopicArr() { return topicArr; }
        public List<GoodsArrBean> getGoodsArr() { return goodsArr; }
        public List<TopicSpecialArrBen> getTopicSpecialArr() { return topicSpecialArr; }
        public List<AdArrBean> getAdMidArr() { return adMidArr; }
        public List<AdArrBean> getAdIconUpArr() { return adIconUpArr; }
        public List<AdArrBean> getAdIconDownArr() { return adIconDownArr; }
        public IndexTan getIndex_tan() { return index_tan; }

        /** A banner entry; the same fields as the mall's banner model, so the banner helpers take it. */
        public static class AdArrBean extends BannerDataModel.ListBean implements Serializable {
        }

        /** A block of banners: position_type "0" is a fixed row, else a scrolling one. */
        public static class SqTopArrBean extends com.branobex.shangchengpintaixiaomi.model.common_model.SqTopArrBean {
        }

        /**
         * A category entry made of id, name, image and a topic_id, all strings.
         */
        public static class CateArrBean {
            private String cate_id;
            private String cate_name;
            private String cate_img;
            private String topic_id;
            public String getCate_id() { return cate_id; }
            public String getCate_name() { return cate_name; }
            public String getCate_img() { return cate_img; }
            public String getTopic_id() { return topic_id; }
        }

        public static class TopicArrBean {
            private String topic_id;
            private String topic_name;
            private String topic_img;
            private String topic_desc;
            public String getTopic_id() { return topic_id; }
            public String getTopic_name() { return topic_name; }
            public String getTopic_img() { return topic_img; }
            public String getTopic_desc() { return topic_desc; }
        }

        /**
         * Has TopicArrBean's fields without topic_desc; because it is a separate type, its list
         * cannot be passed where a List<TopicArrBean> is expected.
         */
        public static class TopicSpecialArrBen {
            private String topic_id;
            private String topic_name;
            private String topic_img;
            public String getTopic_id() { return topic_id; }
            public String getTopic_name() { return topic_name; }
            public String getTopic_img() { return topic_img; }
        }

        /**
         * Every field is a String, so Java serialization writes an entry in full.
         */
        public static class GoodsArrBean implements Serializable {
            private String num_iid;
            private String title;
            private String pict_url;
            /**
             * Prices, sales and amounts are text, so arithmetic such as "19.90" minus "5" needs
             * Double.parseDouble on each value first. Parsing a null value throws
             * NullPointerException, and parsing an empty one throws NumberFormatException.
             */
            private String zk_final_price;
            private String volume;
            private String coupon_amount;
            private String coupon_left_amount;
            private String coupon_click_url;
            private String commission_amount;
            private String vip_commission_amount;
            public String getNum_iid() { return num_iid; }
            public String getTitle() { return title; }
            public String getPict_url() { return pict_url; }
            public String getZk_final_price() { return zk_final_price; }
            public String getVolume() { return volume; }
            public String getCoupon_amount() { return coupon_amount; }
            public String getCoupon_left_amount() { return coupon_left_amount; }
            public String getCoupon_click_url() { return coupon_click_url; }
            public String getCommission_amount() { return commission_amount; }
            public String getVip_commission_amount() { return vip_commission_amount; }
        }
    }
}
