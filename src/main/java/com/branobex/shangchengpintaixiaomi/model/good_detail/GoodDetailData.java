/*
 * Holds the detail page of one goods. It includes names and ids; shop, VIP and market prices with
 * savings; an image list and coupon text; attributes both as a string and as an Attr list;
 * service, weight and freight text; the shop's id, name, logo, sales and some of its goods;
 * comment totals, tags and entries; promotions; the detail page address; and a collect marker.
 * Every field is private with a getter only. Lists have no initializer, so a missing list reads as
 * null rather than empty.
 */
package com.branobex.shangchengpintaixiaomi.model.good_detail;

import java.util.ArrayList;

/**
 * The goods detail page: images, prices, services, the shop with some of its goods, comments,
 * promotions and the address of the detail page.
 */
public class GoodDetailData {
    private String goods_id;
    private String goods_name;
    /**
     * All prices are strings, and save_money is its own field rather than being worked out here
     * from shop_price and market_price.
     */
    private String shop_price;
    private String vip_price;
    private String market_price;
    private String sales_volume;
    private String save_money;
    /**
     * images, store_goods, comment_tags and comments are lists of plain strings, so each entry is
     * whatever text the reply holds.
     */
    private ArrayList<String> images;
    private String coupons;
    /**
     * attr holds a single string while attrs holds the Attr list; nothing here keeps the two in
     * step.
     */
    private String attr;
    private ArrayList<Attr> attrs;
    private String server;
    private String weight;
    private String freight;
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    private String shop_sales;
    private ArrayList<String> store_goods;
    private String comment_num;
    private String comment_score;
    private ArrayList<String> comment_tags;
    private ArrayList<String> comments;
    /**
     * Each PromoteActivity gives an id, a name and a type, all as strings.
     */
    private ArrayList<PromoteActivity> promote;
    private String desc_url;
    /**
     * Held as text, so a collected check compares strings.
     */
    private String collect;

    /** One attribute of the goods to choose from. */
    public static class Attr {
        private String attr_id;
        private String attr_name;

        public String getAttr_id() {
            return attr_id;
        }

        public String getAttr_name() {
            return attr_name;
        }
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSales_volume() {
        return sales_volume;
    }

    public String getSave_money() {
        return save_money;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getAttr() {
        return attr;
    }

    public ArrayList<Attr> getAttrs() {
        return attrs;
    }

    public String getServer() {
        return server;
    }

    public String getWeight() {
        return weight;
    }

    public String getFreight() {
        return freight;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_sales() {
        return shop_sales;
    }

    public ArrayList<String> getStore_goods() {
        return store_goods;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getComment_score() {
        return comment_score;
    }

    public ArrayList<String> getComment_tags() {
        return comment_tags;
    }

    public ArrayList<String> getComments() {
        return comments;
    }

    public ArrayList<PromoteActivity> getPromote() {
        return promote;
    }

    public String getDesc_url() {
        return desc_url;
    }

    public String getCollect() {
        return collect;
    }
}
