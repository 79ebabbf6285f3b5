// Stand-in for the Sigmob ad SDK's rewarded video request (com.sigmob.windad.rewardedVideo), as ZyVideoSigMob builds it.
package com.sigmob.windad.rewardedVideo;

import java.util.Map;

public class WindRewardAdRequest {
    private final String placementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    String getPlacementId() {
        return placementId;
    }
}
