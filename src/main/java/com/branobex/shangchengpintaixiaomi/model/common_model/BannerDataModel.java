/*
 * Holds a list of ListBean ads, each made of an id, name, image, urlid and is_type string. ad_img
 * is the only field with a setter, so it alone can be changed after the object is filled.
 */
package com.branobex.shangchengpintaixiaomi.model.common_model;

import java.util.List;

/**
 * A list of banner ads; each ad routes its click by is_type (see DealClickBannerResult).
 */
public class BannerDataModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * TaoBaoHomeData.DataBean.AdArrBean extends ListBean, so any change here also reaches those
     * banner entries.
     */
    public static class ListBean {
        private String ad_id;
        private String ad_name;
        private String ad_img;
        private String urlid;
        private String is_type;

        public String getAd_id() {
            return ad_id;
        }

        public String getAd_name() {
            return ad_name;
        }

        public String getAd_img() {
            return ad_img;
        }

        /**
         * Replaces the stored image string with whatever is passed, including null.
         */
        public void setAd_img(String ad_img) {
            this.ad_img = ad_img;
        }

        public String getUrlid() {
            return urlid;
        }

        public String getIs_type() {
            return is_type;
        }
    }
}
