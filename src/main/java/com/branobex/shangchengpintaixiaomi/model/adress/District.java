/*
 * Describes one district as an id, a name and its towns, and hands the same id and name to the
 * selector library through CityInterface.
 */
package com.branobex.shangchengpintaixiaomi.model.adress;

import com.adress.selector.resouse.CityInterface;

import java.util.List;

/**
 * 区县, with its towns
 */
public class District implements CityInterface {
    private String regionId;
    private String regionName;
    private List<Town> town;

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public List<Town> getTown() {
        return town;
    }

    /**
     * Both CityInterface methods return the region fields, so getCityName always equals
     * getRegionName.
     */
    @Override
    public String getCityName() {
        return regionName;
    }

    @Override
    public String getCityId() {
        return regionId;
    }
}
