/*
 * Walks the Videos screen opened from the drawer: the first rows show, and scrolling to the end
 * shows a ProgressBar row and brings later videos. Tapping a row starts VideoPlayActivity, which
 * is then built from that intent to check its title and that it starts the video from the server's
 * address.
 */
package com.norbemex.india.election.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.norbemex.india.election.result.activity.MainActivity;
import com.norbemex.india.election.result.activity.VideoPlayActivity;
import com.norbemex.india.election.result.stub.ElectionApiServer;
import com.norbemex.india.election.result.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void videosPageOnScrollAndATapPlaysTheVideo() {
        MainActivity activity = TestApp.start();
        View root = activity.getWindow().getDecorView();
        TestApp.openDrawerEntry(activity, R.id.nav_videos);
        TestApp.text(root, "Counting day live from Suryagarh");
        TestApp.text(root, "First-time voters speak");
        // texts does not wait, so this video must still be absent when the first ones show.
        assertTrue(TestApp.texts(root, "Behind the scenes at a polling booth").isEmpty());
        assertEquals("Videos", MainActivity.toolbar.getTitle().toString());

        ViewGroup list = activity.findViewById(R.id.rvList);
        // The list's first child holds the rows, and its height grows as rows are added.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        // Waits until the rows overflow the list, so that scrolling to their full height reaches
        // the end.
        TestApp.waitFor(() -> rows.getHeight() > list.getHeight());
        list.scrollTo(0, rows.getHeight());
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertTrue(((ViewGroup) last).getChildAt(0) instanceof ProgressBar);

        TextView video = TestApp.text(root, "Behind the scenes at a polling booth");
        assertEquals(8, rows.getChildCount());
        AppUtils.fullscreenAdCount = 1;
        // Waiting on the row's age label makes sure the row is bound before it is tapped.
        TestApp.text(TestApp.row(video), "4 days ago");
        TestApp.row(video).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());

        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        assertEquals("Behind the scenes at a polling booth", ((TextView) player.findViewById(R.id.tvTitle)).getText().toString());
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.videoView));
        // start returns the base address of the server that is already running, so the URL is that
        // base plus video/7.mp4.
        assertEquals(ElectionApiServer.start() + "video/7.mp4", shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
