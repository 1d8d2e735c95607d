/*
 * Screen where the user pastes a share link and starts a download handled by ParseVideoService.
 * Pressing export shows a progress dialog and starts the service. The service answers with
 * ACTION_STATUS broadcasts, which the receiver, registered between onStart and onStop, routes to
 * handleParseStatus. Progress updates feed the dialog; any other status closes it and shows a
 * message, opening the listening screen on success. Because broadcasts are not received while the
 * screen is stopped, onStart closes a dialog left open once the service has stopped parsing.
 */
package com.bravotra.viwooaudioformat.parse;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bravotra.viwooaudioformat.Function.NewListenActivity;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.base.BaseBindingActivity;
import com.bravotra.viwooaudioformat.databinding.ActivityParseVideoBinding;
import com.xiaosu.library_dialog.dialog.ProgressDialog;

/**
 * 解析分享链接并下载视频
 */
public class ParseVideoActivity extends BaseBindingActivity<ActivityParseVideoBinding> {

    private ProgressDialog progressDialog;
    /**
     * The receiver checks the action again even though the registration filter matches it, and it
     * ignores null intents.
     */
    private final BroadcastReceiver parseStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !ParseVideoService.ACTION_STATUS.equals(intent.getAction())) {
                return;
            }
            handleParseStatus(intent);
        }
    };

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        UtilsSystem.setTranslucentStatus(ParseVideoActivity.this);
        // The top spacer is sized to the status bar height so content sits below the translucent
        // status bar.
        setRootView();
        binding.back.setOnClickListener(view -> finish());
        binding.clearShareUrl.setOnClickListener(view -> binding.bgShareText.setText(""));

        binding.exportUrl.setOnClickListener(view -> getTheVideo());

        // Only the first clip item is used, coerced to text and trimmed. A missing clipboard, an
        // empty clip or blank text each show the same toast and leave the field unchanged.
        binding.copyUrlButton.setOnClickListener(view -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm == null || !cm.hasPrimaryClip()) {
                Toast.makeText(this, "剪切板没有内容", Toast.LENGTH_SHORT).show();
                return;
            }
            ClipData cd = cm.getPrimaryClip();
            if (cd == null || cd.getItemCount() == 0) {
                Toast.makeText(this, "剪切板没有内容", Toast.LENGTH_SHORT).show();
                return;
            }
            CharSequence text = cd.getItemAt(0).coerceToText(this);
            if (text == null || text.toString().trim().isEmpty()) {
                Toast.makeText(this, "剪切板没有内容", Toast.LENGTH_SHORT).show();
                return;
            }
            String value = text.toString().trim();
            // Setting the text fires the watcher, which updates the export button's state.
            binding.bgShareText.setText(value);
            Toast.makeText(this, "已获取剪切板内容", Toast.LENGTH_SHORT).show();

        });

        binding.bgShareText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 每次文本输入框内容变化时调用此回调
                updateExportButtonState(s);
            }
        });

        // Sets the button state for whatever the field holds when the view is set up.
        updateExportButtonState(binding.bgShareText.getText());
        // 初始化时设置按钮状态
        updateExportButtonState(binding.bgShareText.getText());
    }


    private void setRootView() {
        ViewGroup.LayoutParams params = binding.llTopView.getLayoutParams();
        params.height = UtilsSystem.getStatusHeight(ParseVideoActivity.this);
        binding.llTopView.setLayoutParams(params);
    }


    private void getTheVideo() {
        // The trimmed text is what goes to the service. Whitespace-only input is rejected here
        // even though the button enables for any non-empty text.
        String text = binding.bgShareText.getText() == null
                ? ""
                : binding.bgShareText.getText().toString().trim();

        if (text.isEmpty()) {
            new UtilsToast(getContext(), "请先输入或粘贴分享链接").show(1000, Gravity.CENTER);
            return;
        }

        // A new dialog replaces the field on each export. Its finishDialog callback clears the
        // field, so later broadcasts and onStart find no dialog.
        progressDialog = new ProgressDialog(
                ParseVideoActivity.this,
                new ProgressDialog.CallBack() {
                    @Override
                    public void clickCancel() {
                        // Cancelling asks the service to stop and shows the cancel overlay, which
                        // stays visible until a non-progress status arrives.
                        ParseVideoService.cancelParse(getApplicationContext());
                        binding.cancelLoading.getRoot().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void finishDialog() {
                        progressDialog = null;
                    }
                });
        progressDialog.showGeneraDialog();
        // The dialog is shown before the service starts, so the first progress broadcast already
        // has a dialog to update.
        ParseVideoService.startParse(getApplicationContext(), text);

    }

    public Context getContext() {
        return ParseVideoActivity.this;
    }

    private void handleParseStatus(Intent intent) {
        // Progress statuses only update the dialog, using 0 when the extra is missing, and then
        // return early. Any other status is treated as final.
        String status = intent.getStringExtra(ParseVideoService.EXTRA_STATUS);
        if (ParseVideoService.STATUS_PROGRESS.equals(status)) {
            int progress = intent.getIntExtra(ParseVideoService.EXTRA_PROGRESS, 0);
            if (progressDialog != null) {
                progressDialog.updateProgressDialog(progress);
            }
            return;
        }
        // Every final status, including an unrecognised one that gets no message, hides the cancel
        // overlay and closes the dialog first.
        binding.cancelLoading.getRoot().setVisibility(View.GONE);

        if (progressDialog != null) {
            progressDialog.finishDialog();
        }

        if (ParseVideoService.STATUS_SUCCESS.equals(status)) {
            new UtilsToast(getContext(), "当前已下载完并保存到目录中").show(1000, Gravity.CENTER);
            // On success, NewListenActivity is opened with function_name set to share_video and
            // audio_format set to mp3.
            Intent listenIntent = new Intent(getContext(), NewListenActivity.class);
            listenIntent.putExtra("function_name", "share_video");
            listenIntent.putExtra("audio_format", "mp3");
            startActivity(listenIntent);
        } else if (ParseVideoService.STATUS_ERROR.equals(status)) {
            String error = intent.getStringExtra(ParseVideoService.EXTRA_ERROR);
            // A missing error extra is shown as a generic unknown-error text.
            new UtilsToast(getContext(), "下载过程中出现错误：" + (error == null ? "未知错误" : error)).show(1000, Gravity.CENTER);
        } else if (ParseVideoService.STATUS_CANCEL.equals(status)) {
            new UtilsToast(getContext(), "已取消下载").show(1000, Gravity.CENTER);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(ParseVideoService.ACTION_STATUS);
        // The receiver is registered only while the screen is started, so statuses sent while it
        // is stopped are lost; closeStaleProgressDialog covers that gap.
        registerReceiver(parseStatusReceiver, filter);
        closeStaleProgressDialog();
    }

    @Override
    protected void onStop() {
        // Unregistering here mirrors onStart, so each start and stop pair registers the receiver
        // exactly once.
        unregisterReceiver(parseStatusReceiver);
        super.onStop();
    }

    private void closeStaleProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        // If the service is no longer parsing, its final status was missed, so the cancel overlay
        // and the dialog are cleared here instead.
        if (!ParseVideoService.isParsing()) {
            binding.cancelLoading.getRoot().setVisibility(View.GONE);
            progressDialog.finishDialog();
        }
    }


    private void updateExportButtonState(Editable text) {
        // Any non-empty text, even spaces, enables the button, while empty text disables it and
        // dims it to half opacity.
        boolean hasText = text != null && text.length() > 0;
        binding.exportUrl.setEnabled(hasText);
        if (hasText) {
            binding.exportUrl.setAlpha(1.0f);
        } else {
            binding.exportUrl.setAlpha(0.5f);
        }
    }


}
