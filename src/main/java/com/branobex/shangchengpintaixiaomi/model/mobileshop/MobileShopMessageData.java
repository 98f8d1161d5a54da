package com.branobex.shangchengpintaixiaomi.model.mobileshop;

/**
 * The user's E-shop: name, logo, approval status (0 waiting, 1 open, 2 to 4 refused with a
 * reason in content), a pending settings update and the recharge prompt text.
 */
public class MobileShopMessageData {
    private Boolean result;
    private String message;
    private String shopName;
    private String shopImg;
    private int status;
    private String content;
    private String desc;
    private String updateStatus;
    private int shopId;

    public Boolean getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImg() {
        return shopImg;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public int getShopId() {
        return shopId;
    }
}
