/*
 * A category node with an id, name and picture whose childList holds nodes of the same type, so
 * one class covers both levels; childList starts as an empty list, not null.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类，childList 是它下面的三级分类
 */
public class AppliancesList {
    private String catId;
    private String catName;
    private String catPic;
    private List<AppliancesList> childList = new ArrayList<>();

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatPic() {
        return catPic;
    }

    public List<AppliancesList> getChildList() {
        return childList;
    }
}
