/*
 * Shows a message in a short-duration Toast. Toast.makeText needs a thread with a Looper, normally
 * the main thread.
 */
package com.rennotec.zyy.chengtou.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastU {
    public static void showShort(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();

    }

}
