/*
 * Static helpers used across the app: package and locale details, opening store pages and links,
 * checking the network, prefetching and finding images in Fresco's disk cache, and sharing through
 * the system chooser. None keeps state. Each call goes to the Context, PackageManager or image
 * pipeline it is given or reaches.
 */
package com.jalverex.picture.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.funny.club.video.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;

public class AppUtils {
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static String decodeBytes(byte[] bytes) {
        // Malformed UTF-8 sequences become the replacement character instead of throwing.
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static int getVersionCode(Context context) {
        try {
            // An unknown package gives 0 here and an empty string from getVersionName, so callers
            // always get a value.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // An empty or null name gets false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the package's store page, or else the url; the utm query is appended to either.
     */
    public static void openSplashLink(Context context, String packageName, String url, String utm) {
        // A package name wins over the url. With package a.b and utm x=1, the link is STORE_URL
        // plus a.b and then &x=1, since the store url already has a query. A url without ? gets
        // ?x=1 instead. With neither a package nor a url, nothing is opened.
        String link = TextUtils.isEmpty(packageName) ? url : STORE_URL + packageName;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (!TextUtils.isEmpty(utm)) {
            link += (link.contains("?") ? "&" : "?") + utm;
        }
        openUrl(context, link);
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Fetches the image into the image pipeline's disk cache.
     */
    public static void cacheImage(Context context, Uri uri) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), context);
    }

    /**
     * The image's file in the image pipeline's disk cache, or null when it is not there.
     */
    public static File getCachedFile(Uri uri) {
        // The request's encoded-image cache key, built with no caller context, is looked up in the
        // main disk cache. Only a file-backed resource yields a File.
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(key);
        return resource instanceof FileBinaryResource ? ((FileBinaryResource) resource).getFile() : null;
    }

    public static void shareFile(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
