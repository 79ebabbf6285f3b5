// Stand-in for the Sigmob ad SDK's full-screen video listener (com.sigmob.windad.fullScreenVideo), as
// ZyIntersVideoSigMob implements it.
package com.sigmob.windad.fullScreenVideo;

import com.sigmob.windad.WindAdError;

public interface WindFullScreenVideoAdListener {
    void onFullScreenVideoAdLoadSuccess(String placementId);

    void onFullScreenVideoAdLoadError(WindAdError error, String placementId);

    void onFullScreenVideoAdPlayStart(String placementId);

    void onFullScreenVideoAdPlayError(WindAdError error, String placementId);

    void onFullScreenVideoAdPlayEnd(String placementId);

    void onFullScreenVideoAdClosed(String placementId);
}
