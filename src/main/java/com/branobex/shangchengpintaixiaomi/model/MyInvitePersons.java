/*
 * One page of invited users as Userlist items, with totalpage giving the page count. totalpage is
 * 0 when the key is absent.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 我邀请的人的一页
 */
public class MyInvitePersons {
    private int totalpage;
    private List<Userlist> userlist;

    public int getTotalpage() {
        return totalpage;
    }

    public List<Userlist> getUserlist() {
        return userlist;
    }
}
