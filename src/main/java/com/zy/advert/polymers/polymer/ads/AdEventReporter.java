/*
 * Stateless singleton that turns an event code into at most one ZyAdListener call. It holds no
 * listener itself, so each caller passes the listener of its own placement.
 */
package com.zy.advert.polymers.polymer.ads;

import com.zy.advert.basics.listener.ZyAdListener;

/**
 * 把广告事件码转发给游戏设置的监听
 */
public class AdEventReporter {
    private static final AdEventReporter INSTANCE = new AdEventReporter();

    private AdEventReporter() {
    }

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * 3 loaded, 5 shown, 7 clicked, 8 rewarded, 9 closed, 6 show failed (heard as a close). Other
     * codes (1 start, 2 load fail, 10 completed) and a null listener reach nobody.
     */
    public void report(ZyAdListener listener, int code) {
        if (listener == null) {
            return;
        }
        switch (code) {
            case 3:
                listener.onLoadSuccess();
                break;
            case 5:
                listener.onShow();
                break;
            case 7:
                listener.onClick();
                break;
            case 8:
                listener.onRewards();
                break;
            // Example: report(listener, 6) and report(listener, 9) each call onClose exactly once.
            case 6:
            case 9:
                listener.onClose();
                break;
            // Unknown codes are dropped without an exception or a log line.
            default:
        }
    }
}
