/*
 * Base for the app's screens. It logs each lifecycle callback under the subclass's simple name,
 * with the instance's toString and hash code, so separate instances of one screen can be told
 * apart in logs. On destroy it also records the class in the activity tracker and hands the
 * instance to the application's ref watcher.
 */
package com.jalverex.picture.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jalverex.picture.MyApplication;
import com.jalverex.picture.c.ActivityTracker;
import com.jalverex.picture.b.Logger;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * The cast is unchecked, so a wrong view type fails with ClassCastException where the result
     * is assigned, not here; an unknown id returns null.
     */
    protected <T extends View> T findView(int resId) {
        return (T) super.findViewById(resId);
    }

    public String getLogTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
        // Keyed by the fully qualified class name with the flag true, so all instances of one
        // screen class share a single entry.
        ActivityTracker.getInstance().markDestroyed(getClass().getName(), true);
        MyApplication.getInstance().getRefWatcher().watch(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }
}
