/*
 * Describes one city as an id, a name and its District list, forming the middle of the Region,
 * District and Town chain under BelowProvince. The CityInterface methods return the same id and
 * name.
 */
package com.branobex.shangchengpintaixiaomi.model.adress;

import com.adress.selector.resouse.CityInterface;

import java.util.List;

/**
 * 市, with its districts
 */
public class Region implements CityInterface {
    private String regionId;
    private String regionName;
    /**
     * Has no initializer, so it is null when absent.
     */
    private List<District> district;

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public List<District> getDistrict() {
        return district;
    }

    @Override
    public String getCityName() {
        return regionName;
    }

    @Override
    public String getCityId() {
        return regionId;
    }
}
