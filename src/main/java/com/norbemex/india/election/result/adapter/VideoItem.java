/*
 * Holds one video entry's key, title, image URL, video URL and time; the no-argument constructor
 * leaves all five null, and NewsAdapter2.addProgress appends such an item as its progress
 * placeholder.
 */
package com.norbemex.india.election.result.adapter;

public class VideoItem {

    String key, title, image, videoUrl, time;

    public VideoItem() {

    }

    public VideoItem(String key, String title, String image, String videoUrl, String time) {
        this.key = key;
        this.title = title;
        this.image = image;
        this.videoUrl = videoUrl;
        this.time = time;
    }


    public String getTitle() {
        return title;

    }

    public String getImage() {
        return image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTime() {
        return time;
    }
}
