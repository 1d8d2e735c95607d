/*
 * Builds its view tree in code each time it is shown and keeps the bar and percent text for later
 * updates. The caller shows it, feeds it progress, and closes it with finishDialog, or the cancel
 * text closes it; CallBack hears both the cancel click and every close.
 */
package com.xiaosu.library_dialog.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度弹窗：标题、进度条、百分比与取消按钮。
 * 点取消先回调 clickCancel 再关闭弹窗；finishDialog 关闭弹窗并回调 CallBack.finishDialog。
 */
public class ProgressDialog {
    private final Activity activity;
    private final CallBack callBack;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvPercent;

    public interface CallBack {
        void clickCancel();
        void finishDialog();
    }

    public ProgressDialog(Activity activity, CallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void showGeneraDialog() {
        // 20 dp converted to pixels and truncated. At density 2.0 this is 40, and the cancel
        // text's top gap, pad / 2, is 20.
        int pad = (int) (20 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        title.setText("正在提取音频");
        root.addView(title);

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is read as a percent: updateProgressDialog(42) sets the bar to 42 of 100 and
        // the text to 42%.
        progressBar.setMax(100);
        root.addView(progressBar);

        tvPercent = new TextView(activity);
        tvPercent.setGravity(Gravity.END);
        tvPercent.setText("0%");
        root.addView(tvPercent);

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad / 2, 0, 0);
        cancel.setOnClickListener(view -> {
            if (callBack != null) {
                callBack.clickCancel();
            }
            finishDialog();
        });
        root.addView(cancel);

        dialog = new Dialog(activity);
        dialog.setContentView(root);
        // 只能用取消按钮关闭，避免任务还在跑时弹窗被返回键关掉
        dialog.setCancelable(false);
        dialog.show();
    }

    public void updateProgressDialog(int progress) {
        // Updates sent before show or after finishDialog are dropped, because dialog is null at
        // those times.
        if (dialog == null) {
            return;
        }
        progressBar.setProgress(progress);
        tvPercent.setText(progress + "%");
    }

    public void finishDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Fires even when dialog was already null, so every call reaches the callback; a cancel
        // click therefore delivers clickCancel and then finishDialog.
        if (callBack != null) {
            callBack.finishDialog();
        }
    }
}
