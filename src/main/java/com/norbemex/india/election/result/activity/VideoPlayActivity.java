/*
 * Reads the title and the address from NewsAdapter2's statics only once, in onCreate, so they must
 * be set before the activity starts. The MediaController adds play, pause and seek controls to the
 * VideoView, and playback begins without waiting for a tap.
 */
package com.norbemex.india.election.result.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.adapter.NewsAdapter2;

/**
 * Plays the video that NewsAdapter2 stored in videoUrl, under its videoTitle.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ((TextView) findViewById(R.id.tvTitle)).setText(NewsAdapter2.videoTitle);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(NewsAdapter2.videoUrl));
        videoView.start();
    }
}
