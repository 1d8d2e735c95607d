/*
 * Lists the device's videos and lets the user multi-select them, directly or through
 * VideoSearchActivity. The same button then switches to an output-settings panel and starts the
 * job. startExtract copies the selection into APPSelectData as SongBeans and opens the batch
 * progress dialog. It then starts FormatChangeService for plain audio extraction or
 * SeparateService for statuses 8 and 9. Progress comes back through the static
 * ChangeStatusReceiver callback registered in updateFormatCallback. If the page was in the
 * background when the batch finished, the navigation or error message is deferred to onResume.
 */
package com.bravotra.viwooaudioformat.Function;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Bean.SongBean;
import com.bravotra.viwooaudioformat.Bean.Voice;
import com.bravotra.viwooaudioformat.Database.AudioDatabase;
import com.bravotra.viwooaudioformat.Foreground;
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioPermissionCheck;
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileMapperKt;
import com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog.AudioBatchProgressController;
import com.bravotra.viwooaudioformat.Function.audioselect.ui.settings.AudioOutputParams;
import com.bravotra.viwooaudioformat.Function.audioselect.ui.settings.AudioOutputSettingsController;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.adapter.VoiceAdapter;
import com.bravotra.viwooaudioformat.databinding.OutputSettingViewBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 选择视频页：列出媒体库里的视频（存进 AudioDatabase 供视频搜索页查找），多选后设置输出参数，
 * 提取音频（无 status）、人声（8）或背景音乐（9），完成后打开试听页。
 */
public class VideoSelectActivity extends AppCompatActivity implements IAcCallEvent {
    // 没有 status 时（视频提取音频）和格式转换一样走 FormatChangeService，FFMPEGCommand 只取音频
    private static final int STATUS_VIDEO_AUDIO = 3;

    /**
     * status comes from the "status" extra: 8 means vocals, 9 means background music, and anything
     * else is treated as plain audio extraction.
     */
    private int status;
    private final List<Voice> videoList = new ArrayList<>();
    private VoiceAdapter voiceAdapter;
    private AudioOutputSettingsController outputSettingsController;
    private AudioBatchProgressController batchProgressController;
    private AudioPermissionCheck permissionCheck;
    private RecyclerView rvVideo;
    private View outputSettingView, searchBtn;
    private TextView selectVideo, btnVideoNext, audioSelectTitle;
    /**
     * isSettingPage tracks which panel is shown. isCancelStop records that this page requested a
     * cancel. isNeedToJumpAct and isFailChange hold a finish result that arrived while the page
     * was in the background.
     */
    private boolean isSettingPage, isCancelStop, isNeedToJumpAct, isFailChange;
    /**
     * outputFormat keeps the format of the last started batch and is passed to the listen page as
     * "audio_format".
     */
    private String outputFormat = ".mp3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        status = getIntent().getIntExtra("status", STATUS_VIDEO_AUDIO);

        rvVideo = findViewById(R.id.rv_video);
        searchBtn = findViewById(R.id.search_btn);
        selectVideo = findViewById(R.id.select_video);
        btnVideoNext = findViewById(R.id.btn_video_next);
        audioSelectTitle = findViewById(R.id.audio_select_title);
        outputSettingView = findViewById(R.id.output_setting_view);
        ((TextView) findViewById(R.id.stuats_text)).setText(functionName());

        batchProgressController = new AudioBatchProgressController(this, getLayoutInflater());
        outputSettingsController = new AudioOutputSettingsController(this,
                OutputSettingViewBinding.bind(outputSettingView), getLayoutInflater());
        outputSettingsController.setup();
        updateFormatCallback();

        // While the settings panel is open, back returns to the video list instead of closing the
        // page.
        findViewById(R.id.btn_about_back).setOnClickListener(v -> {
            if (isSettingPage) {
                showSelectingPage();
            } else {
                finish();
            }
        });
        searchBtn.setOnClickListener(v -> {
            // 搜索页的勾选经 videoSearchCall 回到本页
            VideoSearchActivity.videoSearchCall = this;
            startActivity(new Intent(this, VideoSearchActivity.class));
        });
        // The same button first opens the settings panel and then starts the extraction.
        btnVideoNext.setOnClickListener(v -> {
            if (isSettingPage) {
                startExtract();
            } else {
                showOutputSettings();
            }
        });

        voiceAdapter = new VoiceAdapter(videoList, this, false, this);
        rvVideo.setLayoutManager(new LinearLayoutManager(this));
        rvVideo.setAdapter(voiceAdapter);
        updateSelectCount();
        // 有存储权限才读视频，拒绝则关闭页面
        permissionCheck = new AudioPermissionCheck(this, () -> {
            loadVideos();
            return Unit.INSTANCE;
        }, () -> {
            finish();
            return Unit.INSTANCE;
        });
        permissionCheck.checkAndRequestPermissions();
    }

    /**
     * 读媒体库的视频，并存进数据库供搜索页查找
     */
    private void loadVideos() {
        // videoList is cleared first so a second load after the permission grant does not
        // duplicate entries.
        videoList.clear();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // The columns are read by projection index: path, name, duration, size, then
                // DATE_MODIFIED. DATE_MODIFIED is in seconds, so it is converted to milliseconds.
                videoList.add(new Voice(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getLong(3), cursor.getLong(4) * 1000));
            }
        }
        // The video table is replaced as a whole, so the search page only finds videos from this
        // latest scan.
        AudioDatabase.getInstance(this).getVideoDao().deleteAll();
        AudioDatabase.getInstance(this).getVideoDao().insertVideos(videoList);
        findViewById(R.id.no_video).setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
        voiceAdapter.notifyDataSetChanged();
    }

    /**
     * Voice objects from the search page may be other instances than those in videoList, so they
     * are matched by path. A path that is not in the list yields null.
     */
    private Voice findVideo(String path) {
        for (Voice voice : videoList) {
            if (voice.getPath().equals(path)) {
                return voice;
            }
        }
        return null;
    }

    @Override
    public void onSelectChange(Voice voice, boolean isSelect) {
        // Only the matching entry in videoList holds the selection. A Voice whose path is not
        // listed is ignored.
        Voice video = findVideo(voice.getPath());
        if (video != null) {
            video.setSelect(isSelect);
        }
        voiceAdapter.notifyDataSetChanged();
        updateSelectCount();
    }

    @Override
    public boolean isSelected(Voice voice) {
        Voice video = findVideo(voice.getPath());
        return video != null && video.isSelect();
    }

    private List<Voice> selectedVideos() {
        List<Voice> list = new ArrayList<>();
        for (Voice voice : videoList) {
            if (voice.isSelect()) {
                list.add(voice);
            }
        }
        return list;
    }

    private void updateSelectCount() {
        int count = selectedVideos().size();
        selectVideo.setText(count > 0 ? "已选：" + count + "个" : "请选择视频文件");
        // The next button is disabled at zero selections, and startExtract checks again.
        btnVideoNext.setEnabled(count > 0);
    }

    private boolean isSeparate() {
        return status == 8 || status == 9;
    }

    private String functionName() {
        return status == 8 ? "提取视频人声" : status == 9 ? "提取视频背景音乐" : "视频提取音频";
    }

    // 试听页的 function_name
    private String listenName() {
        // For plain extraction this returns the Chinese function name itself, and
        // NewListenActivity shows it unchanged as the title.
        return status == 8 ? "extract_vocal" : status == 9 ? "extract_acc" : functionName();
    }

    private void showOutputSettings() {
        isSettingPage = true;
        outputSettingView.setVisibility(View.VISIBLE);
        rvVideo.setVisibility(View.GONE);
        searchBtn.setVisibility(View.GONE);
        audioSelectTitle.setText("输出设置");
        btnVideoNext.setText("开始提取");
    }

    private void showSelectingPage() {
        isSettingPage = false;
        outputSettingView.setVisibility(View.GONE);
        rvVideo.setVisibility(View.VISIBLE);
        searchBtn.setVisibility(View.VISIBLE);
        audioSelectTitle.setText("选择视频");
        btnVideoNext.setText("下一步");
    }

    private void startExtract() {
        List<Voice> selected = selectedVideos();
        if (selected.isEmpty()) {
            Toast.makeText(this, "请先选择一个视频文件", Toast.LENGTH_SHORT).show();
            return;
        }
        APPSelectData appSelectData = APPSelectData.getInstance();
        // The shared selection is reset, so the service processes exactly the videos chosen here.
        appSelectData.setSong(null);
        appSelectData.clearSelectSongs();
        for (Voice voice : selected) {
            // The duration is cast from long to int. The modification time in milliseconds is
            // stored both as a date string and as a raw value.
            appSelectData.addSelectSong(new SongBean(voice.getName(), voice.getPath(), (int) voice.getDuration(),
                    MusicFileMapperKt.toAudioDateString(voice.getTime()), voice.getTime()));
        }
        appSelectData.setNeedToClean(false);

        AudioOutputParams params = outputSettingsController.currentParams();
        outputFormat = params.getFormat();
        isCancelStop = false;
        // The static cancel flag is reset because it keeps its value across batches. A flag left
        // set would stop the new batch before its first song.
        FormatChangeService.isCancelStop = false;
        // The dialog's cancel action records the cancel here so that later progress updates are
        // ignored.
        batchProgressController.show(functionName() + "中", () -> {
            isCancelStop = true;
            // Separation is stopped at once through cancelSeparate. A format change only notices
            // its flag at the next progress report or before the next song.
            if (isSeparate()) {
                SeparateService.cancelSeparate();
            } else {
                FormatChangeService.isCancelStop = true;
            }
            return Unit.INSTANCE;
        });
        if (isSeparate()) {
            MyApplication.getInstance().startSeparate(status, params.getFormat(), params.getBitrate(),
                    params.getSampleRate(), params.getChannel(), params.getVolume());
        } else {
            MyApplication.getInstance().startFormatChange(status, params.getFormat(), params.getBitrate(),
                    params.getSampleRate(), params.getChannel(), params.getVolume());
        }
    }

    private void updateFormatCallback() {
        // ChangeStatusReceiver holds a single static callback, so the page that registered last
        // receives every status broadcast.
        ChangeStatusReceiver.setFormatStatusCallback(new ChangeStatusReceiver.FormatStatusCallback() {
            @Override
            public void initTotal(int totalSize) {
                batchProgressController.initTotal(totalSize);
            }

            @Override
            public void loopInitPosition(String songName, int position) {
                // After a cancel, per-song and progress updates are dropped so the dialog does not
                // move forward.
                if (!isCancelStop) {
                    batchProgressController.loopInitPosition(songName, position);
                }
            }

            @Override
            public void updateProgress(int progress) {
                if (!isCancelStop) {
                    runOnUiThread(() -> batchProgressController.updateProgress(progress));
                }
            }

            @Override
            public void showErrorHint() {
                batchProgressController.showErrorHint(functionName() + "失败");
            }

            @Override
            public void startSaveHint() {
                runOnUiThread(() -> batchProgressController.showSaving());
            }

            @Override
            public void finishChange(boolean isSuccess) {
                // Both counts are read from the shared lists when the broadcast arrives, before
                // the UI update runs.
                int totalFiles = APPSelectData.getInstance().getSelectSongs().size();
                int successCount = APPSelectData.getInstance().getFormatSongList().size();
                runOnUiThread(() -> {
                    batchProgressController.closeTransientDialogs();
                    if (isSuccess) {
                        // isSuccess can be true with partial failures. For example, 5 selected and
                        // 3 results gives "共提取5个文件，成功3个，失败2个".
                        String message = totalFiles == successCount ? "全部提取成功"
                                : "共提取" + totalFiles + "个文件，\n成功" + successCount + "个，失败" + (totalFiles - successCount) + "个";
                        Toast.makeText(VideoSelectActivity.this, message, Toast.LENGTH_LONG).show();
                        // 前台时直接跳转，否则等回到页面时再跳转
                        if (Foreground.get().isForeground()) {
                            goListenPage();
                        } else {
                            isNeedToJumpAct = true;
                        }
                    } else {
                        // A failed batch that this page cancelled is reported as a successful
                        // cancel.
                        Toast.makeText(VideoSelectActivity.this, isCancelStop ? "取消成功" : "全部提取失败", Toast.LENGTH_LONG).show();
                        if (!Foreground.get().isForeground()) {
                            isFailChange = true;
                        }
                    }
                    batchProgressController.dismissAll();
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manage-storage permission is checked again on every resume, since the user may have
        // changed it in system settings.
        permissionCheck.recheckManageStoragePermission();
        if (isNeedToJumpAct || isFailChange) {
            // Both services post their finish notification under
            // FormatChangeService.NEW_NOTIFICATION_ID. It is cancelled once the user is back on
            // this page.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(FormatChangeService.NEW_NOTIFICATION_ID);
        }
        if (isNeedToJumpAct) {
            isNeedToJumpAct = false;
            // The listen page is skipped if the finish notification already opened it. Because &&
            // short-circuits, SeparateService's flag is consumed only when FormatChangeService's
            // flag was not set.
            if (!FormatChangeService.consumeFinishNotificationOpened() && !SeparateService.consumeFinishNotificationOpened()) {
                goListenPage();
            }
        } else if (isFailChange) {
            isFailChange = false;
            // The message depends on whether this page cancelled the batch.
            Toast.makeText(this, (isCancelStop ? "取消提取，" : "全部") + "提取失败", Toast.LENGTH_LONG).show();
        }
    }

    private void goListenPage() {
        startActivity(new Intent(this, NewListenActivity.class)
                .putExtra("function_name", listenName())
                .putExtra("audio_format", outputFormat));
    }

    @Override
    protected void onDestroy() {
        // The static search callback is cleared only if it still points at this instance, so a
        // newer page's registration is left in place.
        if (VideoSearchActivity.videoSearchCall == this) {
            VideoSearchActivity.videoSearchCall = null;
        }
        // Dialogs owned by this page are dismissed before it is destroyed.
        outputSettingsController.dismiss();
        batchProgressController.dismissAll();
        super.onDestroy();
    }
}
