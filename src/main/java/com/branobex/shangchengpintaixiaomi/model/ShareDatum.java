/*
 * One share entry with image, url, title and content text. All are Strings, filled reflectively
 * because there are no setters.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 分享参数: one entry of the share-argument reply.
 */
public class ShareDatum {
    private String image;
    private String url;
    private String title;
    private String content;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
