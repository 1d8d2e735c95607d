package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravotra.viwooaudioformat.R;

/**
 * Progress of a run over several items: the title, the current item with its place in the run
 * ("2/5"), its percentage, an error hint, and a cancel button. Only the cancel button closes it.
 */
public class UtilMultipleProgressDialog {

    public interface CancelCallback {
        //取消按钮（点击后不可再点，调用方可重新设为可点）
        void onCancel(View view);
    }

    private final Activity activity;
    private final LayoutInflater inflater;
    private Dialog dialog;
    private View root;
    private CancelCallback cancelCallback;
    private int total = 1;

    public UtilMultipleProgressDialog(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void loadMultipleDialog() {
        root = inflater.inflate(R.layout.dialog_multiple_progress, null, false);
        root.findViewById(R.id.tv_multiple_cancel).setOnClickListener(v -> {
            v.setClickable(false);
            if (cancelCallback != null) cancelCallback.onCancel(v);
        });
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void setTitle(String title) {
        text(R.id.tv_multiple_title).setText(title);
    }

    public void initTotal(int total) {
        this.total = total;
    }

    //第 position 项（从 0 开始）开始处理
    public void loopInitPosition(String name, int position) {
        text(R.id.tv_multiple_name).setText(name);
        text(R.id.tv_multiple_count).setText((position + 1) + "/" + total);
        //上一项失败时隐藏的进度，随新的一项再显示
        root.findViewById(R.id.pb_multiple).setVisibility(View.VISIBLE);
        text(R.id.tv_multiple_percent).setVisibility(View.VISIBLE);
        updateProgress(0);
    }

    public void updateProgress(int progress) {
        ((ProgressBar) root.findViewById(R.id.pb_multiple)).setProgress(progress);
        text(R.id.tv_multiple_percent).setText(progress + "%");
    }

    //showProgress 为 false 时隐藏进度，只留错误提示
    public void showErrorHint(boolean showProgress, String message) {
        int progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        root.findViewById(R.id.pb_multiple).setVisibility(progressVisibility);
        text(R.id.tv_multiple_percent).setVisibility(progressVisibility);
        TextView error = text(R.id.tv_multiple_error);
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView text(int id) {
        return root.findViewById(id);
    }
}
