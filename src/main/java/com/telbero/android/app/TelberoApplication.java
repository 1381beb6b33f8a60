package com.telbero.android.app;

import android.app.Application;
import android.content.Context;

import com.telbero.android.lib.view.SGActivityAbstract;

import java.lang.ref.WeakReference;

/**
 * The app singleton: the Application class that the manifest names. The code reaches it as
 * TelberoApplication, SGAbstractApplication, CoreApplication and AppDelegate; those callers are
 * pointed here.
 */
public class TelberoApplication extends Application {

    public static TelberoApplication instance;

    /** The Activity in front, set by SGActivityAbstract.onCreate. */
    public static WeakReference<SGActivityAbstract> currentActivity;

    /** The controllers that the commands reach. */
    public ControllerRegistry controllers;

    public static TelberoApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static SGActivityAbstract getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        controllers = new ControllerRegistry();
    }
}
