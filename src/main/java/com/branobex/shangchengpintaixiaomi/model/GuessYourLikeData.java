/*
 * One page of goods, plus a category list for topics. The result field is an int, and the getter
 * named isResult returns that int unchanged rather than a boolean.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 淘客商品分页 (action getGoodslist): a page of goods and, for a topic, its categories.
 */
public class GuessYourLikeData {
    private int result;
    private DataBean data;

    public int isResult() { return result; }
    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        /**
         * goodList starts empty, while cateList has no initializer and stays null when it is
         * absent, so only cateList needs a null check.
         */
        private List<TaoBaoHomeData.DataBean.GoodsArrBean> goodList = new ArrayList<>();
        private ArrayList<CateListBean> cateList;

        public List<TaoBaoHomeData.DataBean.GoodsArrBean> getGoodList() { return goodList; }
        public ArrayList<CateListBean> getCateList() { return cateList; }

        public static class CateListBean implements Serializable {
            private String f_cid;
            private String f_cname;
            private String banner_image;
            public String getF_cid() { return f_cid; }
            public String getF_cname() { return f_cname; }
            public String getBanner_image() { return banner_image; }
        }
    }
}
