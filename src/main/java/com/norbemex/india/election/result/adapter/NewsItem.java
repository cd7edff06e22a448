package com.norbemex.india.election.result.adapter;

/**
 * One news entry of NewsAdapter. The no-argument constructor leaves every field null; NewsAdapter
 * uses such an instance as its progress row. The link is the news id.
 */
public class NewsItem {

    String news, time, logo, source, link;

    public NewsItem() {

    }

    public NewsItem(String news, String time, String logo, String source, String link) {
        this.news = news;
        this.time = time;
        this.logo = logo;
        this.source = source;
        this.link = link;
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

    public String getLink() {
        return link;
    }
}
