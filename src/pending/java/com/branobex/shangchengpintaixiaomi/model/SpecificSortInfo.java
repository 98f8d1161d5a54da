// Pending placeholder (mall area): the category-list arguments PublicClass hands on.
package com.branobex.shangchengpintaixiaomi.model;

import com.branobex.shangchengpintaixiaomi.model.SpecificChina_home.Share;

import java.io.Serializable;

public class SpecificSortInfo implements Serializable {
    private String cat_id;
    private boolean fromSpecialChina;
    private Share shareData;
    private String cityName;

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setFromSpecialChina(boolean fromSpecialChina) {
        this.fromSpecialChina = fromSpecialChina;
    }

    public void setShareData(Share shareData) {
        this.shareData = shareData;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
