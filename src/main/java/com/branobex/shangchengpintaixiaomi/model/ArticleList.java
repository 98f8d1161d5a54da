/*
 * One news article, reduced to its id and title, both read as strings.
 */
package com.branobex.shangchengpintaixiaomi.model;

/**
 * 共享网快报的一篇文章
 */
public class ArticleList {
    private String articleId;
    private String title;

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }
}
