/*
 * Describes the lowest level: a town with an id and a name and no children. getCityName and
 * getCityId pass regionName and regionId to the selector.
 */
package com.branobex.shangchengpintaixiaomi.model.adress;

import com.adress.selector.resouse.CityInterface;

/**
 * 乡镇
 */
public class Town implements CityInterface {
    private String regionId;
    private String regionName;

    public String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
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
