/*
 * One navigation tag: a category id, a name and a picture reference, all Strings filled
 * reflectively.
 */
package com.branobex.shangchengpintaixiaomi.model.SpecificChina_home;

/**
 * 特产中国导航标签
 */
public class Icon {
    private String catId;
    private String catName;
    private String catPic;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getCatPic() {
        return catPic;
    }
}
