/*
 * Looks up Facebook and AdMob ad unit ids from the basic configuration stored by PrefsHelper, with
 * one static method per placement. Each method reads and parses the saved JSON again and walks
 * from the result to its ads section. It returns the id only when every step is present and the id
 * is non-empty, and otherwise returns null, so callers must handle a missing id. A found id is
 * also written to the debug log.
 */
package com.jalverex.picture.b;

import android.text.TextUtils;

import com.jalverex.picture.entity.BasicResult;

public class AdIds {

    private static String getTag() {
        return AdIds.class.getSimpleName();
    }

    /**
     * Returns null when no configuration is saved, when it fails to parse, when it has no ads
     * section, or when the banner id is empty.
     */
    public static String fetchFbBannerId() {
        String adId = null;
        BasicResult basicResult = PrefsHelper.getBasicData();
        if (basicResult != null
                && basicResult.getAds() != null
                && !TextUtils.isEmpty(basicResult.getAds().getFbBannerId())) {

            adId = basicResult.getAds().getFbBannerId();
            Logger.debug(getTag(), "使用远程配置的facebook banner id : " + adId);
        }
        return adId;
    }

    /**
     * Uses the same null rules as the banner lookup, applied to the interstitial id.
     */
    public static String fetchFbInterId() {
        String adId = null;
        BasicResult basicResult = PrefsHelper.getBasicData();
        if (basicResult != null
                && basicResult.getAds() != null
                && !TextUtils.isEmpty(basicResult.getAds().getFbInterId())) {

            adId = basicResult.getAds().getFbInterId();
            Logger.debug(getTag(), "使用远程配置的facebook interstitial ad id : " + adId);
        }
        return adId;
    }

    public static String fetchFbNativeId() {
        String adId = null;
        BasicResult basicResult = PrefsHelper.getBasicData();
        if (basicResult != null
                && basicResult.getAds() != null
                && !TextUtils.isEmpty(basicResult.getAds().getFbNativeId())) {

            adId = basicResult.getAds().getFbNativeId();
            Logger.debug(getTag(), "使用远程配置的facebook native ad id : " + adId);
        }
        return adId;
    }

    /**
     * AdMob ids go through the same checks, so an empty string comes back as null rather than as
     * itself.
     */
    public static String fetchAdmobBannerId() {
        String adId = null;
        BasicResult basicResult = PrefsHelper.getBasicData();
        if (basicResult != null
                && basicResult.getAds() != null
                && !TextUtils.isEmpty(basicResult.getAds().getAdmobBannerId())) {

            adId = basicResult.getAds().getAdmobBannerId();
            Logger.debug(getTag(), "使用远程配置的admob banner id : " + adId);
        }
        return adId;
    }

    public static String fetchAdmobInterId() {
        String adId = null;
        BasicResult basicResult = PrefsHelper.getBasicData();
        if (basicResult != null
                && basicResult.getAds() != null
                && !TextUtils.isEmpty(basicResult.getAds().getAdmobInterId())) {

            adId = basicResult.getAds().getAdmobInterId();
            Logger.debug(getTag(), "使用远程配置的admob interstitial id : " + adId);
        }
        return adId;
    }
}
