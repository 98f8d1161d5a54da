/*
 * Holds a name, a store name and an int VIP marker for one person; with no setters, isVip reads 0
 * when absent.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 我邀请的一个人
 */
public class Userlist {
    private String userName;
    private String storeName;
    private int isVip;

    public String getUserName() {
        return userName;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getIsVip() {
        return isVip;
    }
}
