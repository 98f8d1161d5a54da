package com.branobex.shangchengpintaixiaomi.model.common_model;

import java.util.List;

/**
 * One activity banner row: position_type "0" is a fixed row of images, any other a scrolling one.
 */
public class SqTopArrBean {
    private String position_type;
    private String ad_width;
    private String ad_height;
    private List<BannerDataModel.ListBean> list;

    public String getPosition_type() {
        return position_type;
    }

    public String getAd_width() {
        return ad_width;
    }

    public String getAd_height() {
        return ad_height;
    }

    public List<BannerDataModel.ListBean> getList() {
        return list;
    }
}
