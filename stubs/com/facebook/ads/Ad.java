package com.facebook.ads;

/** Plain stand-in for the Facebook ads Ad type (an ad service is not rebuilt). */
public interface Ad {
}
