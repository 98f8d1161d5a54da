/*
 * Holds the newest-article list; nothing in this class sets it.
 */
package com.branobex.shangchengpintaixiaomi.model;

import java.util.List;

/**
 * 最新文章列表
 */
public class Acticle {
    private List<ArticleList> articleList;

    public List<ArticleList> getArticleList() {
        return articleList;
    }
}
