package com.facebook.ads;

/** Plain stand-in for the Facebook interstitial listener (an ad service is not rebuilt). */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
