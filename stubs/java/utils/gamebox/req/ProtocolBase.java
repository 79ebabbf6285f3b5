// Stand-in for the game-box plugin's request helper (utils.gamebox.req.ProtocolBase). The game
// box server is not reachable here, so the request only records that it was made.
package utils.gamebox.req;

import android.app.Activity;
import android.util.Log;

public class ProtocolBase {

    public static void postRequest(Activity activity) {
        Log.d("GameBox", "postRequest " + activity.getClass().getSimpleName());
    }
}
