/*
 * Holds a shop page reply: the shop's identity and images, contact and company details, goods
 * counts, a follow flag and the shop's GoodsList items. There are no setters, so the fields are
 * filled reflectively from the reply.
 */
package com.branobex.shangchengpintaixiaomi.model.StoreDetail;

import java.util.List;

/**
 * A shop page: the shop, its goods counts and goods, and whether the user follows it (collect "1").
 */
public class StoreDetail {
    private String ruId;
    private String shopName;
    private String shopLogo;
    private String shopImage;
    private String shareLink;
    private String shopTel;
    private String code;
    /**
     * The four counts arrive as Strings. Parse them before any arithmetic, and expect parsing to
     * fail on empty or non-numeric text.
     */
    private String countGaze;
    private String countGoods;
    private String countGoodsNew;
    private String countGoodsPromote;
    private String shopDesc;
    private String companyName;
    private String shopStart;
    private String shopAddress;
    /**
     * "1" means the user follows the shop. The value is text, not a boolean.
     */
    private String collect;
    /**
     * Stays null when the reply lacks goodsList, unlike the lists that other models initialize.
     */
    private List<GoodsList> goodsList;

    public String getRuId() {
        return ruId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShopTel() {
        return shopTel;
    }

    public String getCode() {
        return code;
    }

    public String getCountGaze() {
        return countGaze;
    }

    public String getCountGoods() {
        return countGoods;
    }

    public String getCountGoodsNew() {
        return countGoodsNew;
    }

    public String getCountGoodsPromote() {
        return countGoodsPromote;
    }

    public String getShopDesc() {
        return shopDesc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getShopStart() {
        return shopStart;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getCollect() {
        return collect;
    }

    public List<GoodsList> getGoodsList() {
        return goodsList;
    }
}
