/*
 * Keeps a few app flags and the value set by setFcmId as strings in a private preferences file
 * named TexMark. That file is separate from the default preferences AppUtils uses, so these values
 * can be read only through Prefs. Each setter commits synchronously, and each getter defaults to
 * an empty string, except getRateOrNot.
 */
package com.norbemex.india.election.result.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {

    public static String getPlaystoreRedirect() {
        return getPreferences().getString("playstoreRedirect", "");
    }

    public static void setPlaystoreRedirect(String playstoreRedirect) {
        getPreferences().edit().putString("playstoreRedirect", playstoreRedirect).commit();
    }

    public static String getCountRateDialog() {
        return getPreferences().getString("countRateDialog", "");
    }

    public static void setCountRateDialog(String countRateDialog) {
        getPreferences().edit().putString("countRateDialog", countRateDialog).commit();
    }

    public static String getRateOrNot() {
        // Defaults to else when nothing was stored; AppUtils' rate dialog stores true here when
        // the user chooses to rate.
        return getPreferences().getString("rateOrNot", "else");
    }

    public static void setRateOrNot(String rateOrNot) {
        getPreferences().edit().putString("rateOrNot", rateOrNot).commit();
    }

    public static String getFcmId() {
        return getPreferences().getString("SETFCMID", "");
    }

    public static void setFcmId(String FCMID) {
        getPreferences().edit().putString("SETFCMID", FCMID).commit();
    }

    public static String getFirstBack() {
        return getPreferences().getString("firstback", "");
    }

    public static void setFirstBack(String firstback) {
        getPreferences().edit().putString("firstback", firstback).commit();
    }

    /**
     * Each call looks the file up again through MyApplication.getInstance, so the values depend on
     * which context that returns.
     */
    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences("TexMark", Context.MODE_PRIVATE);
    }

}
