package com.google.android.gms.ads;

/** Plain stand-in for the Google ads request (an ad service is not rebuilt). */
public class AdRequest {

    public static class Builder {
        /**
         * The id is ignored, unlike Google's builder, which marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
