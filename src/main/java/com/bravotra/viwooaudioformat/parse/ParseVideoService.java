/*
 * Runs a shared-link video download as a foreground IntentService, reporting progress through a
 * notification and through broadcasts limited to this app. startParse and cancelParse send START
 * and CANCEL intents, and onHandleIntent handles them one at a time on the single worker thread.
 * For START, startDownload starts VideoDownloader.download and blocks until the callback reports
 * success, error or cancel. The static currentTask lets cancelParse and isParsing reach the
 * running task from outside the service, and finishService clears it and leaves foreground after
 * every intent.
 */
package com.bravotra.viwooaudioformat.parse;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bravotra.viwooaudioformat.Foreground;
import com.bravotra.viwooaudioformat.Function.NewListenActivity;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.R;
import com.xxw.luckyff.NativeLib;

import java.io.File;

public class ParseVideoService extends IntentService {

    /**
     * ACTION_STATUS is the action of every broadcast sendStatus sends, and the STATUS_* values
     * travel in EXTRA_STATUS.
     */
    public static final String ACTION_START = "com.bravotra.viwooaudioformat.parse.action.START";
    public static final String ACTION_CANCEL = "com.bravotra.viwooaudioformat.parse.action.CANCEL";
    public static final String ACTION_STATUS = "com.bravotra.viwooaudioformat.parse.action.STATUS";

    public static final String EXTRA_SHARE_TEXT = "share_text";

    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_ERROR = "error";

    public static final String STATUS_PROGRESS = "progress";
    public static final String STATUS_SUCCESS = "success";
    public static final String STATUS_ERROR = "error";
    public static final String STATUS_CANCEL = "cancel";

    /**
     * The progress notification shares this id with startForeground, so updateProgress replaces it
     * in place. The finish notification has its own id, so cancelling or removing this one leaves
     * it visible.
     */
    private static final int NOTIFICATION_ID = 130;
    private static final int FINISH_NOTIFICATION_ID = 131;

    /**
     * Static so the static cancelParse and isParsing can reach it. Volatile because the worker
     * thread writes it while callers read it from their own threads.
     */
    private static volatile VideoDownloader.DownloadTask currentTask;

    private volatile VideoDownloader.DownloadTask downloadTask;
    private NotificationManager notificationManager;

    /**
     * On Android 8+ the service must call startForeground soon after start; onCreate does this for
     * the first intent, and onHandleIntent again for each intent.
     */
    public static void startParse(Context context, String shareText) {
        Intent intent = new Intent(context, ParseVideoService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_SHARE_TEXT, shareText);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * The CANCEL intent is queued behind the START that is still blocked in startDownload, so
     * cancelling only through the intent would wait until the download ended; the task is
     * therefore cancelled here first.
     */
    public static void cancelParse(Context context) {
        // Reads the field once: finishService may clear it between a check and the call.
        VideoDownloader.DownloadTask task = currentTask;
        if (task != null) {
            task.cancel();
        }
        Intent intent = new Intent(context, ParseVideoService.class);
        intent.setAction(ACTION_CANCEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * True from the moment startDownload stores the task until finishService clears it.
     */
    public static boolean isParsing() {
        return currentTask != null;
    }

    public ParseVideoService() {
        super("ParseVideoService");
        // Pending intents are not redelivered after the process is killed, so an interrupted
        // download is not restarted.
        setIntentRedelivery(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = createProgressNotification("准备解析视频", 0);
        // On Q and later, the foreground service type declared in the manifest is passed on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onCreate runs once, and finishService left foreground after the previous intent.
        startForeground(NOTIFICATION_ID, createProgressNotification("准备解析视频", 0));
        // finishService(false) skips the explicit cancel, but stopForeground with removal still
        // takes the notification down.
        if (intent == null) {
            finishService(false);
            return;
        }
        String action = intent.getAction();
        // Any earlier START has returned before this runs, so downloadTask is usually null here
        // and cancelParse has already cancelled the task directly.
        if (ACTION_CANCEL.equals(action)) {
            cancelCurrentTask();
            finishService(true);
            return;
        }
        if (!ACTION_START.equals(action)) {
            finishService(false);
            return;
        }
        String shareText = intent.getStringExtra(EXTRA_SHARE_TEXT);
        startDownload(shareText);
    }

    private void startDownload(String shareText) {
        // The one-element array lets the anonymous callback set a flag from inside its methods.
        // The loop re-checks it, so a callback that fires before wait is reached, or a spurious
        // wakeup, cannot leave the thread waiting forever.
        final Object lock = new Object();
        final boolean[] finished = new boolean[]{false};
        downloadTask = VideoDownloader.download(getApplicationContext(), shareText, new VideoDownloader.Callback() {
            @Override
            public void onProgress(int progress) {
                updateProgress(progress);
            }

            @Override
            public void onSuccess(File file) {
                // Success reports 100 and may post a finish notification. onCancel below sends
                // only the status, with no finish notification.
                sendStatus(STATUS_SUCCESS, 100, null);
                showFinishNotification(true);
                synchronized (lock) {
                    finished[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onError(Exception e) {
                // A null exception or a null message falls back to a fixed default text.
                String msg = e != null && e.getMessage() != null ? e.getMessage() : "下载过程中出现错误";
                sendStatus(STATUS_ERROR, 0, msg);
                showFinishNotification(false);
                synchronized (lock) {
                    finished[0] = true;
                    lock.notifyAll();
                }
            }

            @Override
            public void onCancel() {
                sendStatus(STATUS_CANCEL, 0, null);
                synchronized (lock) {
                    finished[0] = true;
                    lock.notifyAll();
                }
            }
        });
        // Stored only after download() returns, for cancelParse and isParsing.
        currentTask = downloadTask;

        // Block the worker thread until the download reports a final state.
        synchronized (lock) {
            while (!finished[0]) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, cancels the task and leaves the wait without a
                    // final callback; finishService still runs.
                    Thread.currentThread().interrupt();
                    cancelCurrentTask();
                    break;
                }
            }
        }
        finishService(true);
    }

    private void updateProgress(int progress) {
        // Clamps to 0..100, so a reported 130 shows 100% and -5 shows 0%.
        int safeProgress = Math.max(0, Math.min(progress, 100));
        Notification notification = createProgressNotification("正在解析并提取音频 " + safeProgress + "%", safeProgress);
        notificationManager.notify(NOTIFICATION_ID, notification);
        sendStatus(STATUS_PROGRESS, safeProgress, null);
    }

    private Notification createProgressNotification(String content, int progress) {
        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild updates the same
        // PendingIntent instead of adding one per progress step.
        Intent intent = new Intent(this, ParseVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_pending_intent", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(this, MyApplication.CHANNEL_ID)
                .setContentTitle("链接提取音频")
                .setContentText(content)
                .setSmallIcon(R.drawable.service_logo)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setProgress(100, progress, false)
                .setOngoing(true)
                .build();
    }

    private void showFinishNotification(boolean success) {
        // Nothing is posted while Foreground reports the app in front; status broadcasts are still
        // sent.
        if (Foreground.get().isForeground()) {
            return;
        }
        Intent intent = success
                ? new Intent(this, NewListenActivity.class)
                : new Intent(this, ParseVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("is_pending_intent", true);
        if (success) {
            intent.putExtra("function_name", "share_video");
            intent.putExtra("audio_format", "mp3");
        }
        // Request code 1 keeps this PendingIntent apart from the progress one. The failure case
        // targets the same activity with the same extras, so sharing code 0 would overwrite it.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                1,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String contentText = success ? "链接音频提取成功，请点击查看" : "链接音频提取失败，点击重试";
        Notification notification = new NotificationCompat.Builder(this, MyApplication.CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.service_logo)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .build();
        // Assignment replaces any flags the builder set. AUTO_CANCEL dismisses the notification on
        // tap, and INSISTENT repeats its sound until the user responds.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        notificationManager.notify(FINISH_NOTIFICATION_ID, notification);
    }

    private void cancelCurrentTask() {
        // NativeLib.exit() is called on every cancel path, even when no task is held.
        NativeLib.exit();
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    private void sendStatus(String status, int progress, String error) {
        Intent intent = new Intent(ACTION_STATUS);
        // setPackage restricts delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_STATUS, status);
        intent.putExtra(EXTRA_PROGRESS, progress);
        if (error != null) {
            intent.putExtra(EXTRA_ERROR, error);
        }
        sendBroadcast(intent);
    }

    private void finishService(boolean cancelNotification) {
        // Clears both task references, so isParsing turns false. The service itself is not stopped
        // here; IntentService stops once its queue is empty.
        currentTask = null;
        downloadTask = null;
        if (cancelNotification) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        // STOP_FOREGROUND_REMOVE is the N+ form; before N, the boolean true does the same removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any task still held and removes the progress notification if the service is
        // destroyed.
        cancelCurrentTask();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        super.onDestroy();
    }
}
