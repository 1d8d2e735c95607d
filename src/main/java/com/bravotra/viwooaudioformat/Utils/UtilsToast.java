package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast that may be shown from any thread; the work is posted to the main thread.
 * The duration is Toast.LENGTH_SHORT / LENGTH_LONG; any other value shows a short toast.
 */
public class UtilsToast {
    private final Context context;
    private final String text;

    public UtilsToast(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void show(int duration, int gravity) {
        runOnMain(() -> makeToast(duration, gravity).show());
    }

    //带成功/失败图标的提示
    public void show(int duration, int gravity, boolean success) {
        runOnMain(() -> {
            Toast toast = makeToast(duration, gravity);
            TextView view = new TextView(context);
            int pad = (int) UtilsSystem.dp2px(context, 14);
            view.setPadding(pad, pad, pad, pad);
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setCompoundDrawablePadding(pad / 2);
            view.setCompoundDrawablesWithIntrinsicBounds(success ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.ic_dialog_alert, 0, 0, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(pad);
            view.setBackground(bg);
            toast.setView(view);
            toast.show();
        });
    }

    private Toast makeToast(int duration, int gravity) {
        Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        return toast;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
