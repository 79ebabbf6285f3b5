// Stand-in for the Sigmob ad SDK's reward result (com.sigmob.windad.rewardedVideo), as ZyVideoSigMob reads it.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
