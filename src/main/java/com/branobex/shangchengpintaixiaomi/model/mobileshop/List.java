/*
 * Holds one record as a title, a time string, money as a double and an int status. Naming the
 * class List shadows java.util.List in this package unless it is imported explicitly.
 */
package com.branobex.shangchengpintaixiaomi.model.mobileshop;

/**
 * One withdrawal or income record of the E-shop.
 */
public class List {
    private String title;
    private String addTime;
    private double money;
    private int status;

    public String getTitle() {
        return title;
    }

    public String getAddTime() {
        return addTime;
    }

    public double getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
