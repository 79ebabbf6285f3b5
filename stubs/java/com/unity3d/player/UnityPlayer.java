// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer), which the game
// activity hosts. It keeps only the running state the activity drives and logs what Unity is told.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    private boolean started;
    private boolean resumed;
    private boolean destroyed;

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Delivers a message to a method of a Unity game object; logged so runs and tests see it.
     */
    public static void UnitySendMessage(String gameObject, String method, String msg) {
        // Only logs; in Unity the message goes to the engine, which calls that method on the named
        // game object.
        Log.i("Unity", gameObject + "." + method + "(" + msg + ")");
    }

    public void start() {
        started = true;
        Log.d(TAG, "start");
    }

    public void resume() {
        resumed = true;
        Log.d(TAG, "resume");
    }

    public void pause() {
        resumed = false;
        Log.d(TAG, "pause");
    }

    public void stop() {
        started = false;
        Log.d(TAG, "stop");
    }

    public void destroy() {
        started = false;
        resumed = false;
        destroyed = true;
        removeAllViews();
        Log.d(TAG, "destroy");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.d(TAG, "configurationChanged " + newConfig.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    /**
     * Key and motion events are taken (handled) only while the player runs.
     */
    public boolean injectEvent(InputEvent event) {
        // Decided from these flags alone; Unity hands the event to the engine.
        boolean handled = started && resumed && !destroyed;
        Log.d(TAG, "injectEvent " + event.getClass().getSimpleName() + " handled:" + handled);
        return handled;
    }
}
