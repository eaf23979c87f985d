package com.afollestad.materialdialogs;

/** Stand-in for the shrunk name of MaterialDialog.SingleButtonCallback: a dialog button's callback. */
public interface p {
    void a(f dialog, b_2 which);
}
