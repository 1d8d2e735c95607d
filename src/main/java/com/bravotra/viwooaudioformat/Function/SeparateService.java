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
import com.bravotra.viwooaudioformat.Utils.VocalModelFileUtil;
import com.bravotra.viwooaudioformat.Utils.VocalSeparator;
import com.xxw.luckyff.FFCmdParams;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 人声分离服务（前台服务）：把 MyApplication.startSeparate 交来的设置应用到所选的每首歌。
 * 每首歌：取模型（VocalModelFileUtil），解码成 PCM WAV，分离，按设置编码所选的部分
 * （6、8 人声，7、9 伴奏）；结果写入 AppAudioPath.AllFile 和 formatSongList，进度经 ChangeStatusReceiver 发给页面。
 */
public class SeparateService extends Service {

    /** 完成通知打开试听页时带的 extra */
    public static final String EXTRA_FROM_NOTIFICATION = "separate_notification";
    private static final int NOTIFICATION_ID = 142;

    private static volatile boolean isCancel;
    private static volatile boolean finishNotificationOpened;

    /** 停止本批：正在运行的 FFmpeg 任务立即结束，其余的歌不再处理 */
    public static void cancelSeparate() {
        isCancel = true;
        NativeLib.exit();
    }

    /** 试听页是否已由完成通知打开（读后清除） */
    public static boolean consumeFinishNotificationOpened() {
        boolean opened = finishNotificationOpened;
        finishNotificationOpened = false;
        return opened;
    }

    static void setFinishNotificationOpened() {
        finishNotificationOpened = true;
    }

    private int status;
    private String title;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        status = intent.getIntExtra(MyApplication.EXTRA_STATUS, 6);
        title = status == 6 || status == 8 ? "提取人声" : "提取背景音乐";
        startForeground(NOTIFICATION_ID, notification("正在" + title, null));
        isCancel = false;
        String format = intent.getStringExtra(MyApplication.EXTRA_FORMAT);
        String bitrate = intent.getStringExtra(MyApplication.EXTRA_BITRATE);
        String sampleRate = intent.getStringExtra(MyApplication.EXTRA_SAMPLE_RATE);
        String channel = intent.getStringExtra(MyApplication.EXTRA_CHANNEL);
        String volume = intent.getStringExtra(MyApplication.EXTRA_VOLUME);
        new Thread(() -> separateAll(format, bitrate, sampleRate, channel, volume)).start();
        return START_NOT_STICKY;
    }

    private void separateAll(String format, String bitrate, String sampleRate, String channel, String volume) {
        List<SongBean> songs = new ArrayList<>(APPSelectData.getInstance().getSelectSongs());
        List<FormatBean> results = APPSelectData.getInstance().getFormatSongList();
        results.clear();
        String dir = AppAudioPath.AllFile;
        FileUtils.confirmFolderExist(dir);
        File temp = new File(getCacheDir(), "separate");
        temp.mkdirs();
        File wav = new File(temp, "input.wav");
        File vocals = new File(temp, "vocals.wav");
        File accompaniment = new File(temp, "accompaniment.wav");
        boolean wantVocals = status == 6 || status == 8;
        send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.totalSize, songs.size()), ChangeStatusReceiver.FormatStatusCallback.initTotal);

        for (int i = 0; i < songs.size() && !isCancel; i++) {
            SongBean song = songs.get(i);
            send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.songName, song.getName())
                    .putExtra(ChangeStatusReceiver.FormatStatusCallback.position, i), ChangeStatusReceiver.FormatStatusCallback.loopInitPosition);
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification("正在" + title + " " + (i + 1) + "/" + songs.size(), null));

            String name = FileUtils.buildUniqueFileName(dir, FileUtils.buildDatedFunctionFileName(song.getName(), title, format), results);
            File out = new File(dir, name);
            try {
                String model = VocalModelFileUtil.ensureVocalModelFilePath(this);
                if (model == null) {
                    throw new IOException("模型不可用");
                }
                // 进度：解码 0-40，分离 40-60，编码 60-100
                exec(FFMPEGCommand.getCmdString(song.getPath(), wav.getAbsolutePath(), bitrate, sampleRate, "双声道", "100"), 0, 40);
                VocalSeparator.separate(model, wav.getAbsolutePath(), vocals.getAbsolutePath(), accompaniment.getAbsolutePath());
                progress(60);
                File part = wantVocals ? vocals : accompaniment;
                exec(FFMPEGCommand.getCmdString(part.getAbsolutePath(), out.getAbsolutePath(), bitrate, sampleRate, channel, volume), 60, 100);
                results.add(new FormatBean(name, out.getAbsolutePath(), FileUtils.getFileTime(out)));
            } catch (IOException e) {
                out.delete();
                if (!isCancel) {
                    send(new Intent(), ChangeStatusReceiver.FormatStatusCallback.showErrorHint);
                }
            } finally {
                wav.delete();
                vocals.delete();
                accompaniment.delete();
            }
        }

        boolean success = !isCancel && !results.isEmpty();
        if (success) {
            // 保存：让媒体库收录输出文件
            send(new Intent(), ChangeStatusReceiver.FormatStatusCallback.startSaveHint);
            String[] paths = new String[results.size()];
            for (int i = 0; i < paths.length; i++) {
                paths[i] = results.get(i).getPath();
            }
            MediaScannerConnection.scanFile(this, paths, null, null);
        }
        send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.isSuccessChange, success), ChangeStatusReceiver.FormatStatusCallback.finishChange);
        stopForeground(true);
        if (!Foreground.get().isForeground()) {
            showFinishNotification(success, format);
        }
        stopSelf();
    }

    /** 运行一条 FFmpeg 命令，进度映射到 from..to；失败或取消时抛出 IOException */
    private void exec(FFCmdParams params, int from, int to) throws IOException {
        String[] error = new String[1];
        NativeLib.exec(params, new NativeLib.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String message) {
                error[0] = "FFmpeg 失败：" + message;
            }

            @Override
            public void onProgress(float progress) {
                progress(from + (int) (progress * (to - from) / 100));
            }

            @Override
            public void onCancel() {
                error[0] = "已取消";
            }
        });
        if (error[0] == null && isCancel) {
            error[0] = "已取消";
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
    }

    private void progress(int progress) {
        send(new Intent().putExtra(ChangeStatusReceiver.FormatStatusCallback.progress_i, progress), ChangeStatusReceiver.FormatStatusCallback.updateProgress);
    }

    private void send(Intent intent, String callbackWay) {
        sendBroadcast(intent.setAction(FormatChangeService.ACTION_STATUS).setPackage(getPackageName())
                .putExtra("status", status)
                .putExtra(ChangeStatusReceiver.FormatStatusCallback.callbackWay, callbackWay));
    }

    private void showFinishNotification(boolean success, String format) {
        Intent intent = new Intent(this, NewListenActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_FROM_NOTIFICATION, true)
                .putExtra("function_name", status == 6 || status == 8 ? "extract_vocal" : "extract_acc")
                .putExtra("audio_format", format);
        PendingIntent pendingIntent = success ? PendingIntent.getActivity(this, 3, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : null;
        Notification notification = notification(success ? title + "完成，请点击查看" : title + "失败", pendingIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        getSystemService(NotificationManager.class).notify(FormatChangeService.NEW_NOTIFICATION_ID, notification);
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
        return null;
    }
}
