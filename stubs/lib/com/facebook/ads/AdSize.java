// Stand-in for the Facebook Audience Network AdSize: a full-width banner of a height in dp.
package com.facebook.ads;

public class AdSize {

    // Full-width banner, 50 dp high.
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    public AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
