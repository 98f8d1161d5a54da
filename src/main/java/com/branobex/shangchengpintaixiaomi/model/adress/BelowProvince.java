/*
 * Wraps the Region list, each region carrying its districts; the list is null when absent.
 */
package com.branobex.shangchengpintaixiaomi.model.adress;

import java.util.List;

/**
 * 地区列表的一级
 */
public class BelowProvince {
    private List<Region> regions;

    public List<Region> getRegions() {
        return regions;
    }
}
