/*
 * Wraps the top-level ProvinceRegion list; the list is null when the field is absent.
 */
package com.branobex.shangchengpintaixiaomi.model.adress;

import java.util.List;

/**
 * 地区列表的一级
 */
public class Province {
    private List<ProvinceRegion> regions;

    public List<ProvinceRegion> getRegions() {
        return regions;
    }
}
