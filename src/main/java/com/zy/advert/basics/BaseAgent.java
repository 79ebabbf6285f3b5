/*
 * Static holder that the rest of the SDK reads for the main-thread Handler, the Application and
 * the activity in front. cacheApplication stores the app. onCreate and onResume both replace the
 * current activity, so the last activity created or resumed wins.
 */
package com.zy.advert.basics;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Shared state of the SDK: the main-thread handler, the application and the activity in front.
 */
public class BaseAgent {

    /**
     * Runnables posted through this run on the main thread, whatever thread posts them.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application application;
    /**
     * Held weakly so a finished activity is not kept alive.
     */
    private static WeakReference<Activity> currentActivity;

    public static void cacheApplication(Application app) {
        application = app;
    }

    public static Application getApp() {
        return application;
    }

    public static void onCreate(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static void onResume(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public static Activity getCurrentActivity() {
        // Null before any onCreate or onResume, and also once the referenced activity has been
        // garbage-collected.
        return currentActivity != null ? currentActivity.get() : null;
    }
}
