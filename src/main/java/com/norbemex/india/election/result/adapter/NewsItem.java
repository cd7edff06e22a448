package com.norbemex.india.election.result.adapter;

/**
 * One news entry of NewsAdapter. The no-argument constructor leaves every field null; NewsAdapter
 * uses such an instance as its progress row.
 */
public class NewsItem {

    String news, time, logo, source, newsId;

    public NewsItem() {

    }

    public NewsItem(String news, String time, String logo, String source, String newsId) {
        this.news = news;
        this.time = time;
        this.logo = logo;
        this.source = source;
        this.newsId = newsId;
    }

    public String getNews() {
        return news;
    }

    public String getTime() {
        return time;
    }

    public String getLogo() {
        return logo;
    }

    public String getSource() {
        return source;
    }

    public String getNewsId() {
        return newsId;
    }
}
