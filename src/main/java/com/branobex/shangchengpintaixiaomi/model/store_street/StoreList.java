/*
 * Gson model of one shop in the list: shop identity (ru_id, shop name, logo), collection and
 * comment figures, and the shop's goods in "good_list". Every scalar field is a String, including
 * the counts and ratings, so numeric use needs parsing first. Fields are bound only through their
 * @SerializedName keys, so renaming a Java field does not change which JSON key it reads.
 */
package com.branobex.shangchengpintaixiaomi.model.store_street;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺街---数据
 */

public class StoreList {

    /**
     * Counts arrive as Strings; an absent key leaves null, so parsing must handle null as well as
     * text.
     */
    @SerializedName("collect_number")
    @Expose
    private String collectNumber;

    @SerializedName("comment_count")
    @Expose
    private String commentCount;

    @SerializedName("ru_id")
    @Expose
    private String ruId;

    @SerializedName("comment_delivery")
    @Expose
    private String commentDelivery;

    @SerializedName("rz_shopname")
    @Expose
    private String rzShopname;

    /**
     * The rank and the server and delivery scores are kept as raw text, exactly as received.
     */
    @SerializedName("comment_rank")
    @Expose
    private String commentRank;

    @SerializedName("comment_server")
    @Expose
    private String commentServer;


    @SerializedName("shop_logo")
    @Expose
    private String shopLogo;

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }


    /**
     * Starts empty, so a shop without a "good_list" key still yields an empty list.
     */
    @SerializedName("good_list")
    @Expose
    private List<GoodList> goodList = new ArrayList<GoodList>();

    public String getRuId() {
        return ruId;
    }

    public void setRuId(String ruId) {
        this.ruId = ruId;
    }

    public String getRzShopname() {
        return rzShopname;
    }

    public void setRzShopname(String rzShopname) {
        this.rzShopname = rzShopname;
    }

    public String getCollectNumber() {
        return collectNumber;
    }

    public void setCollectNumber(String collectNumber) {
        this.collectNumber = collectNumber;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentRank() {
        return commentRank;
    }

    public void setCommentRank(String commentRank) {
        this.commentRank = commentRank;
    }

    public String getCommentServer() {
        return commentServer;
    }

    public void setCommentServer(String commentServer) {
        this.commentServer = commentServer;
    }

    public String getCommentDelivery() {
        return commentDelivery;
    }

    public void setCommentDelivery(String commentDelivery) {
        this.commentDelivery = commentDelivery;
    }

    public List<GoodList> getGoodList() {
        return goodList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through this object.
     */
    public void setGoodList(List<GoodList> goodList) {
        this.goodList = goodList;
    }
}
