/*
 * The empty default bodies ignore events with no override; AdEventReporter.report maps numeric
 * event codes onto these five methods.
 */
package com.zy.advert.basics.listener;

/**
 * What the host app hears of a placement; override the events of interest.
 */
public class ZyAdListener {

    public void onLoadSuccess() {
    }

    public void onShow() {
    }

    public void onClick() {
    }

    public void onClose() {
    }

    public void onRewards() {
    }
}
