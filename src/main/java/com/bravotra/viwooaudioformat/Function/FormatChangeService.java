/*
 * Runs a batch of FFmpeg jobs on a background thread while the service stays in the foreground.
 * onStartCommand reads the output settings, then hands off to convertAll. convertAll walks a copy
 * of the selected songs and sends a broadcast before each song. It then calls convert, which only
 * adds a FormatBean to the shared result list when the song succeeds. After the loop it scans the
 * outputs into the media store and broadcasts the final outcome. If no page is in the foreground,
 * it also posts a finish notification. SeparateService reuses this whole flow and changes the
 * per-song work through the package-private hooks.
 */
package com.bravotra.viwooaudioformat.Function;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.Bean.SongBean;
import com.bravotra.viwooaudioformat.Foreground;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.FFMPEGCommand;
import com.bravotra.viwooaudioformat.Utils.FileUtils;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 格式转换服务（前台服务）：把 MyApplication.startFormatChange 交来的设置应用到所选的每首歌。
 * 一批的循环、进度和完成（保存、广播、通知）也由 SeparateService 继承，它只改写每首歌的处理和名称。
 * 结果写入 AppAudioPath.AllFile 和 APPSelectData 的 formatSongList，进度经 ChangeStatusReceiver 发给选择页。
 */
public class FormatChangeService extends Service {
    /**
     * This flag is static, so it is shared by VideoSelectActivity and the worker thread.
     * cancelled() checks it before each song, and onProgress checks it while a song runs. Because
     * it is static, it keeps its value across batches and must be reset to false before each new
     * batch.
     */
    public static boolean isCancelStop = false;

    /** 转换进度的广播，由清单里的 ChangeStatusReceiver 接收 */
    public static final String ACTION_STATUS = "com.bravotra.viwooaudioformat.action.FORMAT_STATUS";
    /** 完成通知打开试听页时带的 extra */
    public static final String EXTRA_FROM_NOTIFICATION = "format_notification";
    public static final int NEW_NOTIFICATION_ID = 140;

    /**
     * NewListenActivity sets this flag when the finish notification opens it. VideoSelectActivity
     * consumes the flag in onResume so that it does not open a second listen page.
     */
    private static volatile boolean finishNotificationOpened;

    /** 试听页是否已由完成通知打开（读后清除） */
    public static boolean consumeFinishNotificationOpened() {
        boolean opened = finishNotificationOpened;
        finishNotificationOpened = false;
        return opened;
    }

    static void setFinishNotificationOpened() {
        finishNotificationOpened = true;
    }

    /** 进度通知号、完成通知的请求码和 extra、缺省的 status：SeparateService 改写 */
    int notificationId = 141, requestCode = 2, status = 3;
    String extraFromNotification = EXTRA_FROM_NOTIFICATION;
    /**
     * These settings are written in onStartCommand before the worker thread starts, so the worker
     * sees them. The values come straight from the intent extras and may be null if an extra is
     * missing.
     */
    String format, bitrate, sampleRate, channel, volume;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // status is read first because SeparateService's doing() depends on it for the progress
        // notification text. The current field value is the default, so a missing extra keeps 3
        // here and 6 in SeparateService.
        status = intent.getIntExtra(MyApplication.EXTRA_STATUS, status);
        startForeground(notificationId, notification("正在" + doing(), null));
        format = intent.getStringExtra(MyApplication.EXTRA_FORMAT);
        bitrate = intent.getStringExtra(MyApplication.EXTRA_BITRATE);
        sampleRate = intent.getStringExtra(MyApplication.EXTRA_SAMPLE_RATE);
        channel = intent.getStringExtra(MyApplication.EXTRA_CHANNEL);
        volume = intent.getStringExtra(MyApplication.EXTRA_VOLUME);
        // The conversion runs off the main thread, and convertAll stops the service itself when
        // the batch ends. START_NOT_STICKY means the system will not restart the service after it
        // is killed.
        new Thread(this::convertAll).start();
        return START_NOT_STICKY;
    }

    /** 完成通知和输出文件名里的功能名 */
    String title() {
        return "格式转换";
    }

    /** 进度通知里的功能名 */
    String doing() {
        return "转换";
    }

    String functionName() {
        return "format_change";
    }

    boolean cancelled() {
        return isCancelStop;
    }

    private void convertAll() {
        // The loop works on a copy, so later changes to the shared selection list do not affect
        // the running batch.
        List<SongBean> songs = new ArrayList<>(APPSelectData.getInstance().getSelectSongs());
        List<FormatBean> results = APPSelectData.getInstance().getFormatSongList();
        // The result list is the shared list that NewListenActivity and VideoSelectActivity read.
        // Clearing it here drops results from an earlier batch.
        results.clear();
        String dir = AppAudioPath.AllFile;
        FileUtils.confirmFolderExist(dir);
        send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.totalSize, songs.size()), ChangeStatusReceiver.FormatStatusCallback.initTotal);

        // Cancellation is only checked between songs here. A song that is already running is
        // stopped from its progress callback.
        for (int i = 0; i < songs.size() && !cancelled(); i++) {
            SongBean song = songs.get(i);
            send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.songName, song.getName())
                    .putExtra(ChangeStatusReceiver.FormatStatusCallback.position, i), ChangeStatusReceiver.FormatStatusCallback.loopInitPosition);
            // The text is built from the loop index, so the second of five songs shows "正在转换 2/5"
            // (i is 1, so i + 1 is 2).
            getSystemService(NotificationManager.class).notify(notificationId, notification("正在" + doing() + " " + (i + 1) + "/" + songs.size(), null));

            String name = FileUtils.buildUniqueFileName(dir, FileUtils.buildDatedFunctionFileName(song.getName(), title(), format), results);
            // The loop and the success check below read results as soon as convert returns. Each
            // song's callbacks must therefore have finished by then.
            convert(song, name, new File(dir, name), results);
        }

        // The batch counts as a success when it was not cancelled and at least one song worked.
        // For example, 5 songs with 2 done gives true. A cancel after 3 finished songs gives
        // false, and the media scan is skipped.
        boolean success = !cancelled() && !results.isEmpty();
        if (success) {
            // 保存：让媒体库收录输出文件
            send(new Intent(), ChangeStatusReceiver.FormatStatusCallback.startSaveHint);
            String[] paths = new String[results.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = results.get(i).getPath();
            }
            MediaScannerConnection.scanFile(this, paths, null, null);
        }
        // finishChange is always sent, whether the batch succeeded, failed or was cancelled, so
        // the selection page can close its progress dialog.
        send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.isSuccessChange, success), ChangeStatusReceiver.FormatStatusCallback.finishChange);
        // Passing true removes the ongoing progress notification.
        stopForeground(true);
        // When an activity is in the foreground, VideoSelectActivity reacts to finishChange
        // itself, so no notification is posted.
        if (!Foreground.get().isForeground()) {
            showFinishNotification(success);
        }
        stopSelf();
    }

    /** 一首歌：写出 out，成功时把它加入 results */
    void convert(SongBean song, String name, File out, List<FormatBean> results) {
        NativeLib.exec(FFMPEGCommand.getCmdString(song.getPath(), out.getAbsolutePath(), bitrate, sampleRate, channel, volume), new NativeLib.Callback() {
            @Override
            public void onSuccess() {
                // The duration is read from the written output file, not from the source song.
                results.add(new FormatBean(name, out.getAbsolutePath(), FileUtils.getFileTime(out)));
            }

            @Override
            public void onFailure(String message) {
                // A failed song's partial output is removed and an error hint is broadcast. The
                // batch then moves on to the next song.
                out.delete();
                send(new Intent(), ChangeStatusReceiver.FormatStatusCallback.showErrorHint);
            }

            @Override
            public void onProgress(float progress) {
                // 取消时停掉正在运行的转换
                if (isCancelStop) {
                    // The running command is stopped at its next progress report once a cancel has
                    // been requested. The progress value is still broadcast afterwards.
                    NativeLib.exit();
                }
                // The cast truncates the value, so 42.9 becomes 42.
                send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.progress_i, (int) progress), ChangeStatusReceiver.FormatStatusCallback.updateProgress);
            }

            @Override
            public void onCancel() {
                out.delete();
            }
        });
    }

    void send(Intent intent, String callbackWay) {
        // setPackage keeps the broadcast inside this app. The status extra tells the receiver
        // which function sent it, and callbackWay names the callback method to run.
        sendBroadcast(intent.setAction(ACTION_STATUS).setPackage(getPackageName())
                .putExtra("status", status)
                .putExtra(ChangeStatusReceiver.FormatStatusCallback.callbackWay, callbackWay));
    }

    private void showFinishNotification(boolean success) {
        // The extra key differs per service, so NewListenActivity knows which service's opened
        // flag to set.
        Intent intent = new Intent(this, NewListenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(extraFromNotification, true)
                .putExtra("function_name", functionName())
                .putExtra("audio_format", format);
        // Only a successful batch gets a tap action. Each service uses its own request code, so
        // FLAG_UPDATE_CURRENT does not overwrite the other service's PendingIntent.
        PendingIntent pendingIntent = success ? PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : null;
        Notification notification = notification(success ? title() + "完成，请点击查看" : title() + "失败", pendingIntent);
        // This assignment replaces the built flags, so tapping the notification dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Both services post under ID 140, so a later finish notification replaces an earlier one.
        // VideoSelectActivity cancels this ID in onResume.
        getSystemService(NotificationManager.class).notify(NEW_NOTIFICATION_ID, notification);
    }

    private Notification notification(String text, PendingIntent pendingIntent) {
        return new NotificationCompat.Builder(this, MyApplication.CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setSmallIcon(R.drawable.service_logo)
                .setContentIntent(pendingIntent)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only used through
        // startService-style intents.
        return null;
    }
}
