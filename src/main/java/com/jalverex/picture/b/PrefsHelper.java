/*
 * Stores app settings in the application's default shared preferences: the launch count, the
 * rating-header flag, and the basic configuration as raw JSON. The JSON is saved untouched and
 * parsed with fastjson into a BasicResult on every getBasicData call, so readers such as AdIds
 * always see the latest saved copy. Writes use apply(), which updates memory at once and persists
 * to storage in the background.
 */
package com.jalverex.picture.b;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.jalverex.picture.MyApplication;
import com.jalverex.picture.entity.BasicResult;

public class PrefsHelper {
    private static final String KEY_LAUNCH_TIME = "KEY_LAUNCH_TIME";
    private static final String KEY_BASIC_DATA = "KEY_BASIC_DATA";
    private static final String KEY_NEED_SHOW_RATING_HEADER = "KEY_NEED_SHOW_RATING_HEADER";


    public static String getTag() {
        return PrefsHelper.class.getSimpleName();
    }

    /**
     * 获取基础数据
     */
    public static BasicResult getBasicData() {
        BasicResult basicResult = null;
        String dataJson = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                .getString(KEY_BASIC_DATA, null);
        // A missing or empty string skips parsing and yields null, and malformed JSON is logged
        // and also yields null.
        if (!TextUtils.isEmpty(dataJson)) {
            try {
                basicResult = JSON.parseObject(dataJson, BasicResult.class);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.warn(getTag(), "getBasicData -> dataJson");
                Logger.error(getTag(), dataJson);
                basicResult = null;
            }
        }
        return basicResult;
    }

    public static void setLaunchTime(int time) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                .edit().putInt(KEY_LAUNCH_TIME, time).apply();
    }

    /**
     * 设置基础配置数据
     */
    public static void setBasicData(String json) {
        // Empty input is ignored, so a previously saved configuration is kept rather than cleared.
        if (!TextUtils.isEmpty(json)) {
            PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                    .edit().putString(KEY_BASIC_DATA, json).apply();
        }
    }

    public static void setNeedShowRatingHeader(boolean need) {
        PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                .edit().putBoolean(KEY_NEED_SHOW_RATING_HEADER, need).apply();
    }


    /**
     * 是否需要显示好评请求头部
     * <p/>
     * 默认是需要的
     */
    public static boolean isNeedShowRatingHeader() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                .getBoolean(KEY_NEED_SHOW_RATING_HEADER, true);
    }

    public static void incrementLaunchTime() {
        // The count starts from 0 when nothing has been saved, so the first call stores 1.
        setLaunchTime(getLaunchTime() + 1);
    }

    public static int getLaunchTime() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance())
                .getInt(KEY_LAUNCH_TIME, 0);
    }

}
