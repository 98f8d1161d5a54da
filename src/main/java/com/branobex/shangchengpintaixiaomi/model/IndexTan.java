package com.branobex.shangchengpintaixiaomi.model;

/**
 * 淘客首页活动弹窗: the image (adCode), the page it opens (urlid) and that page's type (isType).
 */
public class IndexTan {
    private String adCode;
    private String urlid;
    private String isType;
    public String getAdCode() { return adCode; }
    public String getUrlid() { return urlid; }
    public String getIsType() { return isType; }
}
