package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 热搜联想 (action getHotSearch): keywords matching what is typed, with their counts.
 */
public class TaoBaoHotSearchData {
    private List<DataBean> data = new ArrayList<>();

    public List<DataBean> getData() { return data; }

    public static class DataBean {
    private String keyword;
    private String num;
    public String getKeyword() { return keyword; }
    public String getNum() { return num; }
    }
}
