/*
 * Carries a comment submission: a list of per-goods comments plus two float ratings, each set and
 * read through plain accessors.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.ArrayList;

/**
 * 提交评价: the goods' comments and the service and delivery ranks.
 */
public class SubmitGoodCommentData {
    /**
     * Null until setCommentList is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getCommentList.
     */
    private ArrayList<EveryGoodCommentData> commentList;
    /**
     * Both float ratings read 0 if their setters are never called.
     */
    private float serviceRank;
    private float logisticRank;

    public ArrayList<EveryGoodCommentData> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<EveryGoodCommentData> commentList) {
        this.commentList = commentList;
    }

    public float getServiceRank() {
        return serviceRank;
    }

    public void setServiceRank(float serviceRank) {
        this.serviceRank = serviceRank;
    }

    public float getLogisticRank() {
        return logisticRank;
    }

    public void setLogisticRank(float logisticRank) {
        this.logisticRank = logisticRank;
    }
}
