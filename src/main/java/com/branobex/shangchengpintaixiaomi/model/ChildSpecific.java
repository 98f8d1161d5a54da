/*
 * Holds the second-level categories under one first-level category; the list starts empty rather
 * than null.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类下的子分类
 */
public class ChildSpecific {
    private List<AppliancesList> appliancesList = new ArrayList<>();

    public List<AppliancesList> getAppliancesList() {
        return appliancesList;
    }
}
