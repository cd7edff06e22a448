/*
 * Gathers app-wide helpers around shared static state: reads and writes on the default shared
 * preferences, connectivity and foreground checks, dialogs, a snackbar, a back-key hook, and
 * banner and fullscreen ads from Google or Facebook. Ad ids and settings come from preferences.
 * showBannerAd stores the application context in appContext, through which showFullscreenAd reads
 * its ids, so a banner call must come first. Back presses go through handleBackKey to
 * countFullscreenAd, which after enough calls picks the ad network from adsTypeKey and calls
 * showFullscreenAd.
 */
package com.norbemex.india.election.result.utility;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.norbemex.india.election.result.R;
import com.norbemex.india.election.result.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppUtils {

    public static ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    public static boolean initialized = false;
    /**
     * selectedTab is read by handleBackKey. fullscreenAdCount starts at 1 and is the navigation
     * counter that countFullscreenAd raises and resets. adLoading is a 0 or 1 guard that stops
     * showFullscreenAd from starting a second request while one is pending.
     */
    public static int selectedTab, startIndex = 1, maxCount = 6, counter = 0, adLoading = 0,
            fullscreenAdCount = 1;
    public static String pendingMessage = "", tempTitle = "", tempText = "", tempLabel = "",
            tempKey = "", pendingValue, fragmentTag = "upcomingTab";
    /**
     * Stays null until showBannerAd runs. showFullscreenAd reads its ad ids through this context,
     * not through the context it is passed.
     */
    public static Context appContext;

    /**
     * Reads from the same default preferences that setPreference writes, and returns null for a
     * key that was never stored, so callers must check for null before calling isEmpty.
     */
    public static String getPreference(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, null);
    }

    /**
     * adDetect 1 uses the Google id stored under insertId12Key, and 2 uses the Facebook id under
     * insertId22Key. Other values do nothing. While adLoading is 1 every call returns immediately.
     * The ad listeners below clear it, and so does a call that finds no id to request.
     */
    public static void showFullscreenAd(int adDetect, final Context context) {
        try {
            // The guard is set before any request starts. Each path below then either clears it at
            // once or leaves it to an ad callback, so a call made while a load is pending is
            // dropped, not queued.
            if (adLoading == 0) {
                adLoading = 1;
                if (adDetect == 1) {
                    try {
                        // The interstitial is built on the caller's context, while its id comes
                        // through appContext.
                        final InterstitialAd interstitial_ad_google = new InterstitialAd(context);
                        String keyGAdId = getPreference(ApiKeys.insertId12Key, appContext);
                        Log.d("onAdLoaded", "Google Fullacreen " + keyGAdId);
                        if (keyGAdId != null && !getPreference(ApiKeys.insertId12Key, appContext).isEmpty()) {
                            String inter_Ads_Id_Google = getPreference(ApiKeys.insertId12Key, appContext);
                            Log.d("onAdLoaded", "Google Fullacreen " + inter_Ads_Id_Google);
                            interstitial_ad_google.setAdUnitId(inter_Ads_Id_Google);
                            com.google.android.gms.ads.AdRequest adRequest_Google = new com.google.android.gms.ads.AdRequest.Builder().build();
                            interstitial_ad_google.loadAd(adRequest_Google);
                            com.google.android.gms.ads.AdListener adListenerGoogle = new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdOpened() {
                                    super.onAdOpened();
                                }

                                @Override
                                public void onAdLoaded() {
                                    // Clearing the guard and resetting the count here lets
                                    // countFullscreenAd start its next cycle from 1 once this ad
                                    // shows.
                                    adLoading = 0;
                                    fullscreenAdCount = 1;
                                    // The ad is shown as soon as it has loaded, with no later
                                    // trigger.
                                    interstitial_ad_google.show();
                                    Log.d("onAdLoaded", "Google Fullacreen Show");
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    super.onAdFailedToLoad(errorCode);
                                    try {
                                        // A failed load must clear the guard too, or every later
                                        // request would be dropped; no other network is tried
                                        // after a Google failure.
                                        fullscreenAdCount = 1;
                                        adLoading = 0;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    super.onAdLeftApplication();
                                }
                            };
                            interstitial_ad_google.setAdListener(adListenerGoogle);
                        } else {
                            // No id to request an ad with: clear the guard for later counts
                            adLoading = 0;
                        }
                    } catch (Exception e) {
                        // An exception while building or requesting the ad also clears the guard.
                        e.printStackTrace();
                        adLoading = 0;
                    }
                } else if (adDetect == 2) {
                    try {
                        // A Facebook id that was never stored skips the request entirely and
                        // clears the guard.
                        if (getPreference(ApiKeys.insertId22Key, appContext) != null) {
                            if (!getPreference(ApiKeys.insertId22Key, appContext).isEmpty()) {
                                String inter_Ads_Id_Fb = getPreference(ApiKeys.insertId22Key, appContext);
                                Log.d("onAdLoaded", "Facebook Fullacreen Key " + inter_Ads_Id_Fb);
                                final com.facebook.ads.InterstitialAd interstitial_ad_fb = new com.facebook.ads.InterstitialAd(context, inter_Ads_Id_Fb);
                                interstitial_ad_fb.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                                        // Clears the guard, as the Google listener does, so a
                                        // later trigger can request another ad.
                                        adLoading = 0;
                                        fullscreenAdCount = 1;
                                        interstitial_ad_fb.show();
                                        Log.d("onAdLoaded", "Facebook Fullacreen Show");
                                    }

                                    @Override
                                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                                        Log.d("onAdLoaded", "Facebook Fullacreen Error " + adError.getErrorMessage());
                                        // The guard has to be cleared before the fallback call,
                                        // since showFullscreenAd returns at once while adLoading
                                        // is 1; the Google id is then tried instead.
                                        adLoading = 0;
                                        showFullscreenAd(1, context);
                                    }

                                    @Override
                                    public void onAdClicked(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                        Log.d("onInterstitialDismissed", "onInterstitialDismissed: ");

                                    }
                                });
                                interstitial_ad_fb.loadAd();
                            } else {
                                // A Facebook id that is stored but empty falls back to Google the
                                // same way, with the guard cleared first for the same reason as in
                                // onError.
                                adLoading = 0;
                                showFullscreenAd(1, context);
                            }
                        } else {
                            adLoading = 0;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        adLoading = 0;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On release of the back key, counts one navigation toward a fullscreen ad and then switches
     * to the main fragment. Returning true consumes the key so nothing else acts on it.
     */
    public static void handleBackKey(final Context context, View rootView, final Fragment fragment) {
        try {
            // The view must be focusable in touch mode and hold focus, or its key listener never
            // receives events.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on the up action means each press is handled once, not on both
                    // down and up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        // handle back button
                        if (AppUtils.selectedTab == 1) {
                            // When tab 1 is selected, the bottom navigation returns to its first
                            // item before the fragment changes.
                            MainActivity.bottomNav.setSelectedItemId(R.id.action_item1);
                        }
                        AppUtils.countFullscreenAd(context);
                        MainActivity.showMainFragment(fragment);
                        return true;
                    }
                    // Other keys, and the down action of back, are passed on unhandled.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the user must pick one of its two buttons to
     * close it. Yes stores rateOrNot as true and opens this package's store listing. It tries the
     * market scheme first and falls back to the web page when no app handles that scheme. The
     * other button only stores firstBack as true.
     */
    public static void showRateDialog(final Activity activity) {
        try {
            final Dialog rateDialog = new Dialog(activity);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateDialog.setCancelable(false);
            rateDialog.setContentView(R.layout.rate_dialog);
            Button yesBtn = rateDialog.findViewById(R.id.btn_yes);
            Button remLaterBtn = rateDialog.findViewById(R.id.btnRemLater);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    Prefs.setRateOrNot("true");
                    try {
                        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // These flags open the store in a separate document task and keep that
                        // screen out of the back history once the user leaves it.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            activity.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        }

                    } catch (Exception e) {
                        // A failure of the fallback too ends here, after rateOrNot has already
                        // been stored.
                        e.printStackTrace();
                    }
                }
            });
            remLaterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rateDialog.dismiss();
                    Prefs.setFirstBack("true");
                }
            });
            rateDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills adViewLayout with a banner. A value of 1 requests a Google banner with the id under
     * bannerId11Key, and 2 requests a 50-high Facebook banner with the id under bannerId21Key. An
     * empty Facebook id makes the method call itself with 1, so Google serves instead. Old child
     * views are removed only when a new banner is about to be added. An id that was never stored
     * makes isEmpty throw on null; the outer catch swallows that and leaves the layout as it was.
     */
    public static void showBannerAd(int setBannerAd, LinearLayout adViewLayout, final Context context) {
        try {
            // Also sets the context through which showFullscreenAd reads its ids. The
            // application's, so that no activity is kept.
            appContext = context.getApplicationContext();
            // Values other than 1 and 2 leave the layout unchanged, though appContext has already
            // been set above.
            if (setBannerAd == 1) {
                if (!getPreference(ApiKeys.bannerId11Key, appContext).isEmpty()) {
                    adViewLayout.removeAllViews();
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
                    // Size and unit id are set before loadAd, which needs both to request an ad.
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    String google_bannerId = getPreference(ApiKeys.bannerId11Key, appContext);
                    mAdView.setAdUnitId(google_bannerId);
                    Log.d("onAdLoaded", "Google Banner Key " + google_bannerId);
                    if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
                        mAdView.loadAd(adRequest);
                    }
                    adViewLayout.addView(mAdView);
                    mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.d("onAdLoaded", "Google onAdOpened: ");
                        }

                        @Override
                        public void onAdLoaded() {
                            Log.d("onAdLoaded", "Google onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.d("onAdLoaded", "Google onAdFailedToLoad: " + i);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d("onAdLoaded", "Google onAdClosed: ");
                        }
                    });
                }
            } else if (setBannerAd == 2) {
                if (!getPreference(ApiKeys.bannerId21Key, appContext).isEmpty()) {
                    adViewLayout.removeAllViews();
                    String fbBanner = getPreference(ApiKeys.bannerId21Key, appContext);
                    Log.d("onAdLoaded", "FacebbokBanner Key " + fbBanner);
                    // The Facebook view is built on the application context, while the Google view
                    // uses the caller's context.
                    AdView adViewFacebook = new AdView(context.getApplicationContext(), fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adViewLayout.addView(adViewFacebook);
                    com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            Log.d("onAdLoaded", "Facebook Banner Load ");
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                            Log.d("onAdLoaded", "Facebook Banner Error " + error.getErrorMessage());
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        }
                    };
                    adViewFacebook.setAdListener(adListener);
                    adViewFacebook.loadAd();
                } else {
                    showBannerAd(1, adViewLayout, context);
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Failures, such as a view with no suitable parent, are ignored. A view that is not yet in the
     * window, such as a fragment's view while onCreateView builds it, gets its snackbar once it is
     * attached.
     */
    public static void showSnackbar(final View contextView, final String message) {
        try {
            if (!contextView.isAttachedToWindow()) {
                contextView.post(new Runnable() {
                    @Override
                    public void run() {
                        showSnackbar(contextView, message);
                    }
                });
                return;
            }
            Snackbar snackbar = Snackbar.make(contextView, message, Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * commit writes synchronously, so the value is on disk before this returns. Storing null
     * removes the key, and getPreference then reads it back as null.
     */
    public static void setPreference(String key, String value, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns true when Wi-Fi is connected, otherwise when mobile data is, otherwise when the
     * active network reports connected. It returns false when none is connected, including when
     * there is no active network.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.isConnected()) {
            return true;
        }

        NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetwork != null && mobileNetwork.isConnected()) {
            return true;
        }

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Shows a cancelable alert whose UPDATE button opens this package's store page. It tries the
     * https web address first and the market scheme when no activity handles that. From API 21 on,
     * the Material alert theme is used.
     */
    public static void showUpdateDialog(final Context context) {
        try {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle("Application Update Alert").setCancelable(true).setMessage("Please Update an Application with Latest Version.").setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    final String appPackageName = context.getPackageName();
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    }
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts navigations toward a fullscreen ad. Does nothing when offline, when adsTypeKey is
     * unset or empty, or when clickKey is unset. Example: with clickKey "3" and the counter at 1,
     * the first call makes 2 and the second makes 3, which shows an ad and resets to 1, so an ad
     * appears every second call. A counter that is already past clickKey, as with clickKey "1",
     * shows an ad too. A non-numeric clickKey throws NumberFormatException to the caller.
     */
    public static void countFullscreenAd(Context context) {
        // Preferences are read through the given context, not appContext; only the later
        // showFullscreenAd call depends on appContext.
        if (isNetworkAvailable(context)) {
            String get_ads_type = getPreference(ApiKeys.adsTypeKey, context);
            if (get_ads_type != null && !getPreference(ApiKeys.adsTypeKey, context).isEmpty()) {
                String get_ads_count = getPreference(ApiKeys.clickKey, context);
                if (get_ads_count == null) {
                    return;
                }

                fullscreenAdCount++;
                Log.d("onAdLoaded", "intFullscreenAdsCount " + fullscreenAdCount);
                if (fullscreenAdCount >= Integer.parseInt(get_ads_count)) {
                    fullscreenAdCount = 1;

                    // Type 1 picks Google and 2 picks Facebook; any other type still resets the
                    // count but shows no ad.
                    if (get_ads_type.equals("1")) {
                        showFullscreenAd(1, context);
                    } else if (get_ads_type.equals("2")) {
                        showFullscreenAd(2, context);
                    }
                }
            }
        }
    }

    /**
     * Before API 21, compares the package of the first running task's top activity with this
     * package, ignoring case. From API 21 on, it reads this process's own importance and returns
     * true for foreground or visible. Otherwise it returns whether the keyguard is in restricted
     * input mode, so a locked screen also yields true.
     */
    public static boolean isAppInForeground(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> task = ((ActivityManager) context.
                    getSystemService(Context.ACTIVITY_SERVICE)).
                    getRunningTasks(1);
            return task.get(0).topActivity.getPackageName().toLowerCase().equals(context.getPackageName().toLowerCase());
        } else {
            ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(appProcessInfo);
            if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                return true;
            }
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            return km.inKeyguardRestrictedInputMode();
        }
    }

}
