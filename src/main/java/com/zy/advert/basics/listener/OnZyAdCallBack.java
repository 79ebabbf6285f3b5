/*
 * All ten methods have empty bodies, so any event a subclass does not override is dropped
 * silently. Each method receives the TrackInfoBean for its event.
 */
package com.zy.advert.basics.listener;

import com.zy.advert.basics.configs.TrackInfoBean;

/**
 * Model events, as ADBaseModel sends them; override the events of interest.
 */
public class OnZyAdCallBack {

    public void onAdStartLoad(TrackInfoBean info) {
    }

    public void onAdLoad(TrackInfoBean info) {
    }

    public void onAdLoadFail(TrackInfoBean info) {
    }

    public void onAdShow(TrackInfoBean info) {
    }

    public void onAdShowFail(TrackInfoBean info) {
    }

    public void onAdClicked(TrackInfoBean info) {
    }

    public void onAdClosed(TrackInfoBean info) {
    }

    public void onAdCompleted(TrackInfoBean info) {
    }

    public void onTick(TrackInfoBean info) {
    }

    public void onAdShouldLaunch(TrackInfoBean info) {
    }
}
