/*
 * Replaces each song's FFmpeg job with a longer pipeline run on the inherited worker thread. It
 * decodes the song to a temporary WAV, separates it with the vocal model, and encodes the chosen
 * stem with the user's settings. Progress across the three stages is spread over 0–100.
 * Cancellation uses this class's own static flag and NativeLib.exit, independent of
 * FormatChangeService.isCancelStop. The static finish-notification flag and its methods hide the
 * parent's, so each service tracks its own notification.
 */
package com.bravotra.viwooaudioformat.Function;

import android.content.Intent;

import com.bravotra.viwooaudioformat.Bean.SongBean;
import com.bravotra.viwooaudioformat.Utils.FFMPEGCommand;
import com.bravotra.viwooaudioformat.Utils.FileUtils;
import com.bravotra.viwooaudioformat.Utils.VocalModelFileUtil;
import com.bravotra.viwooaudioformat.Utils.VocalSeparator;
import com.xxw.luckyff.FFCmdParams;
import com.xxw.luckyff.NativeLib;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 人声分离服务（前台服务）：把 MyApplication.startSeparate 交来的设置应用到所选的每首歌。
 * 每首歌：取模型（VocalModelFileUtil），解码成 PCM WAV，分离，按设置编码所选的部分
 * （6、8 人声，7、9 伴奏）；一批的循环、进度和完成沿用 FormatChangeService。
 */
public class SeparateService extends FormatChangeService {

    /** 完成通知打开试听页时带的 extra */
    public static final String EXTRA_FROM_NOTIFICATION = "separate_notification";

    /**
     * This flag is volatile because cancelSeparate sets it from the UI thread while the worker
     * thread reads it.
     */
    private static volatile boolean isCancel;
    private static volatile boolean finishNotificationOpened;

    /** 停止本批：正在运行的 FFmpeg 任务立即结束，其余的歌不再处理 */
    public static void cancelSeparate() {
        isCancel = true;
        // exit stops the FFmpeg command that is running now. The isCancel flag then stops the loop
        // and makes exec fail.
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

    public SeparateService() {
        // These fields are set before onStartCommand runs, so the parent uses ID 142, request code
        // 3 and default status 6 when no status extra is given.
        notificationId = 142;
        requestCode = 3;
        status = 6;
        extraFromNotification = EXTRA_FROM_NOTIFICATION;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is reset before the parent starts the worker thread, so a cancel from an
        // earlier batch does not stop this one.
        isCancel = false;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    String title() {
        // Statuses 6 and 8 pick vocals, and every other status picks the accompaniment.
        return status == 6 || status == 8 ? "提取人声" : "提取背景音乐";
    }

    @Override
    String doing() {
        return title();
    }

    @Override
    String functionName() {
        return status == 6 || status == 8 ? "extract_vocal" : "extract_acc";
    }

    @Override
    boolean cancelled() {
        return isCancel;
    }

    @Override
    void convert(SongBean song, String name, File out, List<FormatBean> results) {
        // The temporary files have fixed names in one cache folder and are reused for every song.
        // This only works because songs are processed one after another. The finally block removes
        // them after each song.
        File temp = new File(getCacheDir(), "separate");
        temp.mkdirs();
        File wav = new File(temp, "input.wav");
        File vocals = new File(temp, "vocals.wav");
        File accompaniment = new File(temp, "accompaniment.wav");
        try {
            String model = VocalModelFileUtil.ensureVocalModelFilePath(this);
            if (model == null) {
                throw new IOException("模型不可用");
            }
            // 进度：解码 0-40，分离 40-60，编码 60-100
            exec(FFMPEGCommand.getCmdString(song.getPath(), wav.getAbsolutePath(), bitrate, sampleRate, "双声道", "100"), 0, 40);
            VocalSeparator.separate(model, wav.getAbsolutePath(), vocals.getAbsolutePath(), accompaniment.getAbsolutePath());
            // Separation reports no progress of its own, so 60 is sent once it returns.
            progress(60);
            File part = status == 6 || status == 8 ? vocals : accompaniment;
            exec(FFMPEGCommand.getCmdString(part.getAbsolutePath(), out.getAbsolutePath(), bitrate, sampleRate, channel, volume), 60, 100);
            // A result is added only when the decode, the separation and the encode all succeed.
            results.add(new FormatBean(name, out.getAbsolutePath(), FileUtils.getFileTime(out)));
        } catch (IOException e) {
            out.delete();
            // After a cancel, no error hint is sent; the partial output is still deleted.
            if (!isCancel) {
                send(new Intent(), ChangeStatusReceiver.FormatStatusCallback.showErrorHint);
            }
        } finally {
            wav.delete();
            vocals.delete();
            accompaniment.delete();
        }
    }

    /** 运行一条 FFmpeg 命令，进度映射到 from..to；失败或取消时抛出 IOException */
    private void exec(FFCmdParams params, int from, int to) throws IOException {
        // A one-element array is used because the anonymous callback cannot assign to a local
        // variable. The array is read after NativeLib.exec returns, so the callbacks must have run
        // by then.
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
                // The percentage is mapped into the range from..to. For example, from = 60, to =
                // 100 and a progress of 50 gives 60 + (int)(50 * 40 / 100) = 80.
                progress(from + (int) (progress * (to - from) / 100));
            }

            @Override
            public void onCancel() {
                error[0] = "已取消";
            }
        });
        // If a cancel stopped the command without reaching onCancel or onFailure, this check still
        // turns it into a failure. The rest of the pipeline is then skipped.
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
}
