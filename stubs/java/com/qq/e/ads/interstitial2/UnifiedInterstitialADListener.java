// Stand-in for the GDT ad SDK's interstitial listener (com.qq.e.ads.interstitial2), as ADIntersTwoVOfGdt and
// ADIntersVideoTwoVOfGdt implement it.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    /**
     * Full-screen video only: the video played to its end.
     */
    void onVideoComplete();

    void onADClosed();
}
