package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the shrunk name of MaterialDialog.Builder: hands on to the served material-dialogs
 * Builder. a: content, b: positive text, d: negative text, c(int): neutral text, a(p)/b(p): the
 * positive/negative callback, a(OnDismissListener): dismiss listener, c(): show.
 */
public class g extends MaterialDialog.Builder {

    public g(Context context) {
        super(context);
    }

    public g a(CharSequence content) {
        content(content);
        return this;
    }

    public g a(int contentRes) {
        content(contentRes);
        return this;
    }

    public g b(int positiveRes) {
        positiveText(positiveRes);
        return this;
    }

    public g d(int negativeRes) {
        negativeText(negativeRes);
        return this;
    }

    public g c(int neutralRes) {
        neutralText(neutralRes);
        return this;
    }

    public g a(final p callback) {
        onPositive((dialog, which) -> callback.a((f) dialog, new b_2(which)));
        return this;
    }

    public g b(final p callback) {
        onNegative((dialog, which) -> callback.a((f) dialog, new b_2(which)));
        return this;
    }

    public g a(DialogInterface.OnDismissListener listener) {
        dismissListener(listener);
        return this;
    }

    public f c() {
        f dialog = new f(this);
        dialog.show();
        return dialog;
    }
}
