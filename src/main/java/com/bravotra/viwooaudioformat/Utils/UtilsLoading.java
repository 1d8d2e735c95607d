package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bravotra.viwooaudioformat.databinding.DialogProcessLoadingBinding;

/**
 * A loading dialog (striped running bar and a hint) for short jobs the user waits for.
 */
public class UtilsLoading {
    private final Activity activity;
    private final LayoutInflater inflater;
    private Dialog dialog;
    private boolean changeHintText = false;

    public UtilsLoading(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    //true：提示“正在准备中”，false：提示“加载中”
    public void setChangeHintText(boolean changeHintText) {
        this.changeHintText = changeHintText;
    }

    public void loadDialog() {
        DialogProcessLoadingBinding binding = DialogProcessLoadingBinding.inflate(inflater);
        binding.tvProcess.setText(changeHintText ? "正在准备中，请稍候..." : "加载中...");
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
