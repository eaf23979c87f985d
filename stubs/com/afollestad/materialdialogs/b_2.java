package com.afollestad.materialdialogs;

/** Stand-in for the shrunk name of DialogAction: the dialog button that was clicked. */
public class b_2 {
    public final DialogAction action;

    b_2(DialogAction action) {
        this.action = action;
    }
}
