package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the shrunk name of the support library's Fragment: hands on to the served
 * support-v4 Fragment. Each lifecycle call goes to the shrunk method, whose base version calls
 * the real one, so subclasses override the shrunk names.
 */
public class k extends Fragment {

    @Override public final void onAttach(Activity activity) { a(activity); }
    public void a(Activity activity) { super.onAttach(activity); }

    @Override public final void onCreate(Bundle savedInstanceState) { a(savedInstanceState); }
    public void a(Bundle savedInstanceState) { super.onCreate(savedInstanceState); }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) { a(view, savedInstanceState); }
    public void a(View view, Bundle savedInstanceState) { super.onViewCreated(view, savedInstanceState); }

    @Override public final void onActivityCreated(Bundle savedInstanceState) { d(savedInstanceState); }
    public void d(Bundle savedInstanceState) { super.onActivityCreated(savedInstanceState); }

    @Override public final void setUserVisibleHint(boolean isVisibleToUser) { e(isVisibleToUser); }
    public void e(boolean isVisibleToUser) { super.setUserVisibleHint(isVisibleToUser); }

    @Override public final void onHiddenChanged(boolean hidden) { c(hidden); }
    public void c(boolean hidden) { super.onHiddenChanged(hidden); }

    @Override public final void onStart() { b(); }
    public void b() { super.onStart(); }

    @Override public final void onResume() { c(); }
    public void c() { super.onResume(); }

    @Override public final void onPause() { d(); }
    public void d() { super.onPause(); }

    @Override public final void onStop() { e(); }
    public void e() { super.onStop(); }

    @Override public final void onDestroyView() { s(); }
    public void s() { super.onDestroyView(); }

    @Override public final void onDetach() { t(); }
    public void t() { super.onDetach(); }

    @Override public final void onDestroy() { u(); }
    public void u() { super.onDestroy(); }

    /** The activity. */
    public final FragmentActivity h() { return getActivity(); }

    /** The resources. */
    public final Resources i() { return getResources(); }

    /** The fragment's view. */
    public final View r() { return getView(); }

    /** Whether the fragment is detached. */
    public final boolean m() { return isDetached(); }

    public final String a(int resId) { return getString(resId); }

    public final String a(int resId, Object... formatArgs) { return getString(resId, formatArgs); }

    public void a(Intent intent) { startActivity(intent); }
}
