// Stand-in for the game-box plugin's entry class (com.game.plugin.protocol), which the game
// activity starts before it creates its content. The plugin itself is not part of this build.
package com.game.plugin;

import android.app.Activity;
import android.util.Log;

public class protocol {

    public static void init(Activity activity) {
        Log.d("GamePlugin", "init " + activity.getClass().getSimpleName());
    }
}
