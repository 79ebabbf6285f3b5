package com.zy.advert.basics.models;

/**
 * Base for interstitial and full-screen video slots; showAd() shows over the current activity.
 */
public abstract class ADInterstitialModels extends ADBaseModel {
}
