/*
 * Builds toasts from a custom layout, always inflated with the application context. Only the most
 * recent toast is kept, so it can be cancelled when the next one is built. The overloads default
 * gravity to centre and resolve string resources before they reach the String version. Callers
 * must call show() on the returned toast.
 */
package com.jalverex.picture.b;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.funny.club.video.R;
import com.jalverex.picture.MyApplication;

public class CustomToast extends Toast {
    private static CustomToast lastToast;

    public CustomToast(Context context) {
        super(context);
    }

    public static Toast showToast(Context context, int resInt, int duration) {
        return showToast(context, resInt, duration, Gravity.CENTER);
    }



    public static Toast showToast(Context context, int resInt, int duration, int gravity) {
        return showToast(context, context.getResources().getString(resInt), duration, gravity);
    }

    public static Toast showToast(Context context, String text, int duration) {
        return showToast(context, text, duration, Gravity.CENTER);
    }

    public static Toast showToast(Context context, String text, int duration, int gravity) {
        // Cancelling the last toast here stops toasts from queuing behind each other when they are
        // requested in quick succession.
        if (lastToast != null) {
            lastToast.cancel();
        }

        MyApplication appContext = MyApplication.getInstance();

        CustomToast toast = new CustomToast(appContext);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(appContext)
                .inflate(R.layout.custom_toast, null);
        // The layout's first child must be a TextView, or this cast throws.
        TextView textView = (TextView) viewGroup.getChildAt(0);
        textView.setText(text);
        textView.setGravity(gravity);

        toast.setView(viewGroup);
        toast.setDuration(duration);
        toast.setGravity(gravity, 0, 0);

        lastToast = toast;
        return toast;
    }

}
