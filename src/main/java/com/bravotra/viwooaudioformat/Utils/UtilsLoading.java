package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.view.LayoutInflater;

/**
 * A loading dialog (striped running bar and a hint) for short jobs the user waits for.
 * The dialog is UtilCancelingDialog's, inflated with the activity's own inflater (the one callers pass).
 */
public class UtilsLoading {
    private final UtilCancelingDialog dialog;
    private boolean changeHintText = false;

    public UtilsLoading(Activity activity, LayoutInflater inflater) {
        dialog = new UtilCancelingDialog(activity);
    }

    //true：提示“正在准备中”，false：提示“加载中”
    public void setChangeHintText(boolean changeHintText) {
        this.changeHintText = changeHintText;
    }

    public void loadDialog() {
        dialog.createSetTextDialog(changeHintText ? "正在准备中，请稍候..." : "加载中...");
    }

    public void finish() {
        dialog.finish();
    }
}
