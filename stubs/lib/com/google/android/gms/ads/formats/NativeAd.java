// Stand-in for the Google Mobile Ads native ad type; the app only uses it as a list element type.
package com.google.android.gms.ads.formats;

public class NativeAd {
}
