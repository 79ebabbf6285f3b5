// Stand-in for the Sigmob ad SDK's splash request (com.sigmob.windad.Splash), as ZySplashSigMob builds it.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {
    private final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    /**
     * Seconds the real fetch may take; the stand-in answers at once.
     */
    public void setFetchDelay(int seconds) {
    }

    String getPlacementId() {
        return placementId;
    }
}
