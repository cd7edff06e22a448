// Stand-in for the Google Mobile Ads AdListener: every callback does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    // Ad opened.
    public void a() {
    }

    // Ad loaded.
    public void b() {
    }

    // Ad closed.
    public void c() {
    }

    // User left the application.
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
