/*
 * Base response handler that turns encrypted HTTP bodies into text before handing them on. For
 * both outcomes it decodes the bytes with AppUtils.decodeBytes, decrypts the result as hex with
 * this handler's own AesDecryptor, and then calls onSuccessText or onFailureText, which subclasses
 * override. A successful response whose body cannot be decrypted goes to onFailureText instead.
 * Timeouts and missing bodies also show a no-network toast unless a subclass turns it off. Log
 * tags name the class that calls into the handler.
 */
package com.jalverex.picture.c;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;
import com.jalverex.picture.b.AesDecryptor;
import com.jalverex.picture.b.AppUtils;
import com.jalverex.picture.b.CustomToast;
import com.jalverex.picture.b.Logger;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.SocketTimeoutException;

import cz.msebera.android.httpclient.Header;
import org.apache.http.conn.ConnectTimeoutException;

public class ApiResponseHandler extends AsyncHttpResponseHandler {
    protected AesDecryptor decryptor = new AesDecryptor();

    /**
     * Skips the first two stack frames and returns the short name of the first class that is not
     * ApiResponseHandler, falling back to the runtime class's simple name.
     */
    private String getCallerName() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (int i = 2; i < stackTrace.length; i++) {
                String fullName = stackTrace[i].getClassName();
                if (!TextUtils.equals(fullName, ApiResponseHandler.class.getName())) {
                    return fullName.substring(fullName.lastIndexOf(".") + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getClass().getSimpleName();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        String result = null;
        try {
            String source = AppUtils.decodeBytes(responseBody);
            byte[] decrypted =  decryptor.decrypt(source);
            result = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            // A body that can't be read is a failure, not a success with no text.
            onFailureText(statusCode, headers, null, e);
            return;
        }
        Logger.verboseLog(getLogTag(), result);
        onSuccessText(statusCode, headers, result);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
                          final Throwable error) {

        String result = null;
        // Here a decryption failure is only printed, so result stays null and onFailureText still
        // runs with the original error.
        try {
            String source = AppUtils.decodeBytes(responseBody);
            byte[] decrypted =  decryptor.decrypt(source);
            result = new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.verboseLog(getLogTag(), result);
        // A null body counts as no network alongside the two timeout types, so any failure without
        // a body shows the toast.
        if (shouldShowNetworkError() && (
                error instanceof SocketTimeoutException ||
                        error instanceof ConnectTimeoutException ||
                        responseBody == null)) {
            Context ctx = MyApplication.getInstance();
            CustomToast.showToast(ctx, R.string.no_network, Toast.LENGTH_LONG).show();
        }
        onFailureText(statusCode, headers, result, error);
    }

    public void onSuccessText(final int statusCode, final Header[] headers, final String responseString) {
    }

    public void onFailureText(final int statusCode, final Header[] headers,
                              final String responseString, final Throwable throwable) {

    }

    @Override
    public void onCancel() {
        super.onCancel();
        Logger.debug(getLogTag(), "onCancel -> " + getRequestURI());
    }

    /**
     * Override to return false to suppress the no-network toast; onFailureText is called either
     * way.
     */
    protected boolean shouldShowNetworkError() {
        return true;
    }

    public String getLogTag() {
        return getCallerName();
    }
}
