/*
 * Read-only home page reply that bundles several independent sections as separate lists: banners,
 * index images, markets with their goods, spike goods and a guess-you-like page. It also carries
 * the current and next spike times as strings. None of the lists has an initializer, so a section
 * missing from a reply is null rather than empty.
 */
package com.branobex.shangchengpintaixiaomi.model;

import com.branobex.shangchengpintaixiaomi.model.common_model.BannerDataModel;
import com.branobex.shangchengpintaixiaomi.model.common_model.ShoppingGoodDataBean;

import java.util.List;

/**
 * The mall home page: banners, navigation entries, flash sale with its times, hot markets and the
 * first page of guess-you-like goods.
 */
public class HomeShoppingMallBean {
    private List<BannerDataModel.ListBean> banner;
    private List<IndexImgBean> index_img;
    private List<MarketBean> market;
    private List<ShoppingGoodDataBean> goodlist;
    private List<SplikGoodData> spike;
    /**
     * Both spike times are the strings received, so turning them into a countdown needs parsing
     * first.
     */
    private String cur_spike_time;
    private String next_spike_time;

    public List<BannerDataModel.ListBean> getBanner() {
        return banner;
    }

    public List<IndexImgBean> getIndex_img() {
        return index_img;
    }

    public List<MarketBean> getMarket() {
        return market;
    }

    public List<ShoppingGoodDataBean> getGoodlist() {
        return goodlist;
    }

    public List<SplikGoodData> getSpike() {
        return spike;
    }

    public String getCur_spike_time() {
        return cur_spike_time;
    }

    public String getNext_spike_time() {
        return next_spike_time;
    }

    /**
     * A navigation entry: a picture, a title, and the category id it leads to.
     */
    public static class IndexImgBean {
        private String pic_url;
        private String title;
        private String cat_id;

        public String getPic_url() {
            return pic_url;
        }

        public String getTitle() {
            return title;
        }

        public String getCat_id() {
            return cat_id;
        }
    }

    /**
     * A market block: a header image over its own list of goods.
     */
    public static class MarketBean {
        private String image;
        private List<ListBean> list;

        public String getImage() {
            return image;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String goods_id;
            private String goods_name;
            private String goods_img;
            /**
             * Prices and sales volume are strings, so they can be shown as received, but any
             * arithmetic or sorting needs parsing.
             */
            private String shop_price;
            private String market_price;
            private String sales_volume;

            public String getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_img() {
                return goods_img;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getSales_volume() {
                return sales_volume;
            }
        }
    }
}
