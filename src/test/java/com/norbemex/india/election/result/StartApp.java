/*
 * Starts MainActivity through TestApp and waits until its list shows more than one row, then waits
 * two more seconds. It then renders the whole window into a bitmap, saves it as a PNG and prints
 * the file's absolute path.
 */
package com.norbemex.india.election.result;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbemex.india.election.result.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host, Robolectric, against the API stand-in and writes the
 * screen to target/start.png (mvn test -Dtest=StartApp). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.start();
        View screen = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rvList)).getAdapter().getItemCount() > 1);
        long imagesLoaded = System.currentTimeMillis() + 2000;
        // This deadline is on the wall clock, not a condition on the UI: waitFor keeps running the
        // main looper until two seconds pass, which gives row images time to arrive.
        TestApp.waitFor(() -> System.currentTimeMillis() > imagesLoaded);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }
}
