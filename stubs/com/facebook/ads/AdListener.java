package com.facebook.ads;

/** Plain stand-in for the Facebook ads listener (an ad service is not rebuilt). */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
