package com.branobex.shangchengpintaixiaomi.model;

/**
 * The taoke home page reply; only the activity banner rows are read here so far.
 */
public class TaoBaoHomeData {

    public static class DataBean {

        public static class SqTopArrBean extends com.branobex.shangchengpintaixiaomi.model.common_model.SqTopArrBean {
        }
    }
}
