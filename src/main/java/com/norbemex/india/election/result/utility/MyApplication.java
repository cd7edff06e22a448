/*
 * Sets up the process: MultiDex first, then Crashlytics, the static instance and an ApiClient.
 * getRepository hands out a PartyService from that client, and Prefs reaches its preferences file
 * through getInstance.
 */
package com.norbemex.india.election.result.utility;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.norbemex.india.election.result.f.a.PartyService;
import com.norbemex.india.election.result.f.c.ApiClient;

import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    private static MyApplication instance = null;
    private ApiClient appComponent;

    public static Context getInstance() {
        if (instance == null) instance = new MyApplication();
        return instance;
    }

    public ApiClient getAppComponent() {
        return appComponent;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate and before classes from secondary dex
        // files are loaded.
        MultiDex.install(this);
    }

    public PartyService getRepository() {
        return appComponent.createService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        // appComponent stays null until this line, so getAppComponent and getRepository depend on
        // onCreate having run.
        appComponent = new ApiClient();
    }

}
