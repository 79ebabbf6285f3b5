// Stand-in for the Sigmob ad SDK's error values (com.sigmob.windad.WindAdError), as the Sigmob ad models read them.
package com.sigmob.windad;

public enum WindAdError {
    ERROR_SIGMOB_NOT_INIT(600100, "sdk not started"),
    ERROR_SIGMOB_PLACEMENT_EMPTY(600101, "empty placement id"),
    ERROR_SIGMOB_AD_NOT_READY(600102, "ad not ready");

    private final int errorCode;
    private final String message;

    WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Why a request for this placement cannot be served now, or null when it can (read by the stand-in's ad
     * classes).
     */
    public static WindAdError check(String placementId) {
        if (!WindAds.sharedAds().isStarted()) {
            return ERROR_SIGMOB_NOT_INIT;
        }
        if (placementId == null || placementId.isEmpty()) {
            return ERROR_SIGMOB_PLACEMENT_EMPTY;
        }
        return null;
    }
}
