/*
 * Mutable comment for a single good. It is filled through setters and then serialized, so its
 * field names become the serialized keys, and renaming a field changes the output. recId ties the
 * comment to an order line and goodsId to a product, alongside the rank, the text, a hide flag and
 * up to six image references.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 一个商品的评价: serialized into the commentList field.
 */
public class EveryGoodCommentData {
    /**
     * Rank and hide flag are strings, not numbers or booleans, and are passed on exactly as they
     * were set.
     */
    private String commentRank;
    private String recId;
    private String goodsId;
    private String content;
    private String isHide;
    /**
     * Images use six fixed slots: a seventh image has nowhere to go, and slots that are not filled
     * stay null.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    private String image6;

    public String getCommentRank() {
        return commentRank;
    }

    public void setCommentRank(String commentRank) {
        this.commentRank = commentRank;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsHide() {
        return isHide;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getImage6() {
        return image6;
    }

    public void setImage6(String image6) {
        this.image6 = image6;
    }
}
