// Stand-in for Glide's RequestBuilder: shows the placeholder, downloads and decodes the image on a
// background thread, then shows it (or the error drawable) on the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestBuilder {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final RequestOptions options;

    RequestBuilder(String url, RequestOptions options) {
        this.url = url;
        this.options = options;
    }

    public void into(final ImageView view) {
        if (options.getPlaceholderId() != 0) {
            view.setImageResource(options.getPlaceholderId());
        }
        if (url == null || url.isEmpty()) {
            showError(view);
            return;
        }
        // Each call downloads on a new thread, with no cache, no downsampling and no cancelling of
        // an earlier request into the same view, all of which real Glide does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            showError(view);
                        }
                    }
                });
            }
        }).start();
    }

    // Returns null when the download fails or the data is not an image.
    private Bitmap download() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void showError(ImageView view) {
        if (options.getErrorId() != 0) {
            view.setImageResource(options.getErrorId());
        }
    }
}
