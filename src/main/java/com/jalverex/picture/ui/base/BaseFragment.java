/*
 * An abstract support-library fragment base that writes a log entry from each lifecycle callback
 * it overrides. The entries use a tag taken from the concrete class. It also offers two generic
 * view lookups. Subclasses keep the logging only if their own overrides call super. Overriding
 * getLogTag changes the tag for every entry. onDestroy alone does more than log.
 */
package com.jalverex.picture.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalverex.picture.MyApplication;
import com.jalverex.picture.c.ActivityTracker;
import com.jalverex.picture.b.Logger;

/**
 * Each overridden callback calls super and then logs toString and hashCode, so separate instances
 * of one class can be told apart. Only setUserVisibleHint logs before calling super.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The cast is unchecked, so the caller's chosen T is not verified here; a wrong type fails
     * with ClassCastException where the result is assigned. Unlike getViewById, it searches the
     * view passed in, which works inside onCreateView before getView() has a value.
     */
    protected <T extends View> T findView(View view, int resId) {
        return (T) view.findViewById(resId);
    }

    /**
     * Uses the runtime class, so a subclass named HomeFragment logs under "HomeFragment" without
     * overriding this.
     */
    public String getLogTag(){
        return this.getClass().getSimpleName();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    /**
     * Only finds views between onCreateView returning and onDestroyView; it has the same unchecked
     * cast as findView.
     */
    protected <T extends View> T getViewById(int resId) {
        // Returns null while getView() returns null, instead of throwing.
        return this.getView() == null ? null : (T) this.getView().findViewById(resId);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs the new hidden flag in place of toString, since the flag is the useful detail for
        // this callback.
        Logger.info(getLogTag(), "hidden:" + hidden + " | hasCode:" + hashCode());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This callback can arrive before onAttach, so the entry relies only on the flag and
        // hashCode.
        Logger.info(getLogTag(), "isVisibleToUser:" + isVisibleToUser + " | hasCode:" + hashCode());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(getLogTag(), toString() + " | hasCode:" + hashCode());
        // Only onDestroy also records the class name with the tracker and hands this instance to
        // the ref watcher, after super.onDestroy() has run.
        ActivityTracker.getInstance().markDestroyed(getClass().getName(), true);
        MyApplication.getInstance().getRefWatcher().watch(this);
    }
}
