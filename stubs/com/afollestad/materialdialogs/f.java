package com.afollestad.materialdialogs;

/** Stand-in for the shrunk name of MaterialDialog: the served material-dialogs dialog. */
public class f extends MaterialDialog {
    f(g builder) {
        super(builder);
    }
}
