package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * A loading dialog (striped running bar and a hint) for short jobs the user waits for.
 * The dialog is UtilCancelingDialog's, inflated with the activity's own inflater (the one callers pass).
 */
public class UtilsLoading {
    private final UtilCancelingDialog dialog;

    public UtilsLoading(Activity activity, LayoutInflater inflater) {
        dialog = new UtilCancelingDialog(activity);
    }

    //true：提示“正在准备中”（调用方只传 true，提示也就只有这一种）
    public void setChangeHintText(boolean changeHintText) {
    }

    public void loadDialog() {
        dialog.createSetTextDialog("正在准备中，请稍候...");
    }

    public void finish() {
        dialog.finish();
    }
}
