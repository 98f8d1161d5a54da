/*
 * Header data for a specialty market, mapped the same way as Goodlist. @SerializedName links
 * market_id to marketId, and images, title and titles are read from keys of the same name.
 */
package com.branobex.shangchengpintaixiaomi.model.SpecificChina;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 特产市场(城市): 图片, 名称, 介绍
 */
public class Market {

    @SerializedName("market_id")
    @Expose
    private String marketId;

    @SerializedName("images")
    @Expose
    private String images;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * title and titles are two separate keys.
     */
    @SerializedName("titles")
    @Expose
    private String titles;

    public String getMarketId() {
        return marketId;
    }

    public String getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getTitles() {
        return titles;
    }
}
