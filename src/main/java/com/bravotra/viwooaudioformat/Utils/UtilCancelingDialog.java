package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.bravotra.viwooaudioformat.databinding.DialogProcessLoadingBinding;

/**
 * A striped running bar with one line of text, shown while a job is being canceled or saved.
 * It cannot be closed by the user.
 */
public class UtilCancelingDialog {
    private final Activity activity;
    private Dialog dialog;

    public UtilCancelingDialog(Activity activity) {
        this.activity = activity;
    }

    //取消中
    public void createHorizontalDialog() {
        createSetTextDialog("正在取消...");
    }

    public void createSetTextDialog(String text) {
        DialogProcessLoadingBinding binding = DialogProcessLoadingBinding.inflate(activity.getLayoutInflater());
        binding.tvProcess.setText(text);
        binding.tvPercent.setVisibility(View.GONE);
        binding.tvCancelChange.setVisibility(View.GONE);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void finish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
