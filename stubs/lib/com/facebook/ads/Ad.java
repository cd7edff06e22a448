// Stand-in for the Facebook Audience Network Ad: the common type of banner and interstitial ads.
package com.facebook.ads;

public interface Ad {
}
