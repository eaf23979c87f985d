/*
 * Issues GET requests to three content endpoints, each URL built from the host plus a fixed path,
 * with the common app and device parameters attached. All requests go through the shared client
 * from ActivityTracker. Results arrive asynchronously at the given handler, which decrypts the
 * body before passing it on.
 */
package com.jalverex.picture.c;

import com.loopj.android.http.RequestHandle;

public class ApiClient {

    /**
     * The content server, from the system property api.host; by default over HTTPS, so that
     * answers can't be read or replaced on the way.
     */
    private static String host() {
        return System.getProperty("api.host", "https://service.example");
    }

    private static RequestHandle request(final String url,
                             final CommonParams params,
                             final ApiResponseHandler handler) {
        // The returned handle could cancel the request, but the public methods discard it, so
        // their callers cannot cancel.
        return ActivityTracker.getClient().get(url, params, handler);
    }

    /**
     * 获取内容
     */
    public static void fetchContent(final ApiResponseHandler handler) {
        String url = host() + "/index/content";
        CommonParams params = new CommonParams();
        request(url, params, handler);
    }

    /**
     * 获取推广信息
     */
    public static void fetchPromotion(final ApiResponseHandler handler) {
        String url = host() + "/index/promotion";
        CommonParams params = new CommonParams();
        request(url, params, handler);
    }

    /**
     * 获取基础信息
     */
    public static void fetchInfo(final ApiResponseHandler handler) {
        String url = host() + "/index/info";
        CommonParams params = new CommonParams();
        request(url, params, handler);
    }
}
