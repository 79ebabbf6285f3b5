/*
 * Rewarded video placement settings: the shared fields plus the user id, extra media text, reward
 * name and amount, and whether sound starts on. AdRewardVideoModels.getConfigInfo returns the
 * instance the host put into ZyInitInfoBean, or null if there is none.
 */
package com.zy.advert.basics.extra;

public class ZyVideoInfoBean extends ZyAdInfoBean {
    private String userId;
    private String mediaExtra;
    private String rewardsName;
    /**
     * 0 until set; no range check is made.
     */
    private int rewardAmount;
    private boolean volumeOn;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public String getRewardsName() {
        return rewardsName;
    }

    public void setRewardsName(String rewardsName) {
        this.rewardsName = rewardsName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public boolean isVolumeOn() {
        return volumeOn;
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }
}
