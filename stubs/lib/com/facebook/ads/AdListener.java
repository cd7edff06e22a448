// Stand-in for the Facebook Audience Network AdListener.
package com.facebook.ads;

public interface AdListener {

    // Ad loaded.
    void a(Ad ad);

    // Ad clicked.
    void b(Ad ad);

    void onError(Ad ad, AdError error);

    // Impression logged.
    void c(Ad ad);
}
