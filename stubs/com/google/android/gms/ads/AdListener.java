package com.google.android.gms.ads;

/** Plain stand-in for the Google ads listener (an ad service is not rebuilt). */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
