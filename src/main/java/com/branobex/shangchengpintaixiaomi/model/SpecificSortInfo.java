/*
 * Collects filter settings through setters only. Because it is Serializable, it can travel between
 * Android screens as one serialized object, for example in a Bundle.
 */
package com.branobex.shangchengpintaixiaomi.model;

import com.branobex.shangchengpintaixiaomi.model.SpecificChina_home.Share;

import java.io.Serializable;

/**
 * What a goods list is filtered by: a category, or a shop (ru_id) with its new (intro) or
 * promoted goods.
 */
public class SpecificSortInfo implements Serializable {
    private String cat_id;
    /**
     * fromSpecialChina and fromstore stay false unless set, so a plain category filter needs no
     * flag calls.
     */
    private boolean fromSpecialChina;
    /**
     * Share is itself Serializable, so holding it keeps the whole object serializable. A
     * non-serializable field here would make writing the object fail at runtime.
     */
    private Share shareData;
    private String cityName;
    private String ru_id;
    private boolean fromstore;
    private String intro;
    private String promote;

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

    public void setRu_id(String ru_id) {
        this.ru_id = ru_id;
    }

    public void setFromstore(boolean fromstore) {
        this.fromstore = fromstore;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setPromote(String promote) {
        this.promote = promote;
    }
}
