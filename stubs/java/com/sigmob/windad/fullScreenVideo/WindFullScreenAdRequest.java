// Stand-in for the Sigmob ad SDK's full-screen video request (com.sigmob.windad.fullScreenVideo), as
// ZyIntersVideoSigMob builds it.
package com.sigmob.windad.fullScreenVideo;

import java.util.Map;

public class WindFullScreenAdRequest {
    private final String placementId;

    public WindFullScreenAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    String getPlacementId() {
        return placementId;
    }
}
