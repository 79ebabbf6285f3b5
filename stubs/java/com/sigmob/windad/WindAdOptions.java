// Stand-in for the Sigmob ad SDK's start options (com.sigmob.windad.WindAdOptions), as ZySigMobAgent builds them.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    String getAppId() {
        return appId;
    }

    String getAppKey() {
        return appKey;
    }
}
