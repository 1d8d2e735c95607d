/*
 * Turns broadcasts about a format or edit job into calls on one process-wide FormatStatusCallback.
 * The intent's "status" extra first decides whether the broadcast is handled at all, then the
 * callbackWay extra selects the method and other extras supply its arguments. The interface
 * constants serve both as callbackWay values and as extra keys, so senders must use them. With no
 * callback set, every broadcast is read and dropped.
 */
package com.bravotra.viwooaudioformat.Function;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChangeStatusReceiver extends BroadcastReceiver {

    /**
     * Several constants share names with methods; the method's value "update_progress" differs
     * from its name, so senders must use the constant rather than the literal method name.
     */
    public interface FormatStatusCallback {
        String finishChange = "finishChange";//成功失败都会回调
        String showErrorHint = "showErrorHint";
        String startSaveHint = "startSaveHint";
        String updateProgress = "update_progress";
        String progress_i = "progress_i";

        String initTotal = "initTotal";
        String loopInitPosition = "loopInitPosition";
        String totalSize = "totalSize";
        String callbackWay = "callbackWay";
        String isSuccessChange = "isSuccessChange";
        String songName = "songName";
        String position = "position";

        void finishChange(boolean isSuccessChange);

        void showErrorHint();

        void startSaveHint();

        void updateProgress(int progress);

        /**
         * 初始化剪辑时长
         *
         * @param totalTime
         */
        void initTotal(int totalTime);

        /**
         * 初始化循环开始位置
         *
         * @param songName
         * @param loopPosition
         */
        void loopInitPosition(String songName, int loopPosition);
    }

    /**
     * Static, so only one listener is active at a time; each call to setFormatStatusCallback
     * replaces it, and setting null silences all dispatch.
     */
    private static FormatStatusCallback formatStatusCallback;

    public static void setFormatStatusCallback(FormatStatusCallback statusCallback) {
        ChangeStatusReceiver.formatStatusCallback = statusCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String method;
            // A missing status defaults to 3, so broadcasts without it are dispatched; status 0,
            // 1, 2 or 4 is dropped, while 3, 5 or any other value passes.
            int status = intent.getIntExtra("status", 3);
            if (status != 0 &&
                    status != 1 &&
                    status != 2 &&
                    status != 4) {//先检测处理状态
                method = intent.getStringExtra(FormatStatusCallback.callbackWay);
                switch (method) {
                    case FormatStatusCallback.finishChange:
                        // Defaults to true, so a finish broadcast without isSuccessChange reports
                        // success.
                        boolean isSuccess = intent.getBooleanExtra(FormatStatusCallback.isSuccessChange, true);
                        if (formatStatusCallback != null) {
                            formatStatusCallback.finishChange(isSuccess);
                        }
                        break;
                    case FormatStatusCallback.startSaveHint:
                        if (formatStatusCallback != null) {
                            formatStatusCallback.startSaveHint();
                        }
                        break;
                    case FormatStatusCallback.updateProgress:
                        // A missing progress extra is reported as 0.
                        int progress = intent.getIntExtra(FormatStatusCallback.progress_i, 0);
                        if (formatStatusCallback != null) {
                            formatStatusCallback.updateProgress(progress);
                        }
                        break;
                    case FormatStatusCallback.showErrorHint:
                        if (formatStatusCallback != null) {
                            formatStatusCallback.showErrorHint();
                        }
                        break;
                    case FormatStatusCallback.initTotal:
                        int totalSize = intent.getIntExtra(FormatStatusCallback.totalSize, 0);
                        // Non-positive totals are ignored; a missing totalSize reads as 0 and so
                        // never reaches initTotal.
                        if (totalSize > 0 && formatStatusCallback != null) {
                            formatStatusCallback.initTotal(totalSize);
                        }
                        break;
                    case FormatStatusCallback.loopInitPosition:
                        String songName = intent.getStringExtra(FormatStatusCallback.songName);
                        int loopPosition = intent.getIntExtra(FormatStatusCallback.position, 0);
                        // A null or empty song name drops the call, while a missing position is
                        // passed on as 0.
                        if (songName != null && !songName.isEmpty() && formatStatusCallback != null) {
                            formatStatusCallback.loopInitPosition(songName, loopPosition);
                        }
                        break;
                    // Unrecognised callbackWay values are ignored.
                    default:

                }
            }
        }
    }
}
