package com.jalverex.picture.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.k;
import android.view.View;

import com.jalverex.picture.MyApplication;
import com.jalverex.picture.c.ActivityTracker;
import com.jalverex.picture.b.Logger;

/**
 * Each overridden callback calls super and then logs toString and hashCode, so separate instances
 * of one class can be told apart. Only e(boolean) logs before calling super.
 */
public abstract class BaseFragment extends k {

    /**
     * Unchecked cast. A wrong T fails with ClassCastException where the result is assigned.
     */
    protected <T extends View> T findView(View view, int resId) {
        return (T) view.findViewById(resId);
    }

    /**
     * Uses the runtime subclass name, so subclasses and their handlers log under their own tag.
     */
    public String getLogTag(){
        return this.getClass().getSimpleName();
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    protected <T extends View> T getViewById(int resId) {
        // Returns null while r() returns null, instead of throwing.
        return this.r() == null ? null : (T) this.r().findViewById(resId);
    }

    @Override
    public void b() {
        super.b();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void c() {
        super.c();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void c(boolean hidden) {
        super.c(hidden);
        Logger.info(getLogTag(), (Object) ("hidden:" + hidden + " | hasCode:" + hashCode()));
    }

    @Override
    public void d() {
        super.d();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void e() {
        super.e();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void e(boolean isVisibleToUser) {
        Logger.info(getLogTag(), (Object) ("isVisibleToUser:" + isVisibleToUser + " | hasCode:" + hashCode()));
        super.e(isVisibleToUser);
    }

    @Override
    public void s() {
        super.s();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void t() {
        super.t();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
    }

    @Override
    public void u() {
        super.u();
        Logger.info(getLogTag(), (Object) (toString() + " | hasCode:" + hashCode()));
        // Only u() also records the class name with the tracker and hands this instance to the ref
        // watcher, after super.u() has run.
        ActivityTracker.getInstance().record(getClass().getName(), true);
        MyApplication.getInstance().getRefWatcher().watch(this);
    }
}
