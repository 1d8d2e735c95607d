/*
 * Drives recording through a bound service. The page keeps its own idle, recording and paused
 * state and mirrors it in the status text and start button, while the service binder does the
 * actual work. A new recording goes from the type dialog to the permission check, then for system
 * or mixed audio to screen-capture consent, and then to startRecord on the binder. Saving stops
 * the binder in a background job, and back on the main thread the saved file becomes the only
 * entry of the shared result list before the listen page opens. Leaving without saving discards
 * the recording and stops the service.
 */
package com.bravotra.viwooaudioformat.Function;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.JobExecutor;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.FileUtils;
import com.bravotra.viwooaudioformat.Utils.UtilRecorder;
import com.bravotra.viwooaudioformat.Utils.UtilsToast;
import com.bravotra.viwooaudioformat.databinding.RecordTypeLayoutBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

/**
 * Description : 录音页面。选择录音类型后由 AudioRecordServiceNew 录音，可暂停、继续，结束后保存为 WAV 并打开试听页面。
 * 点击录音通知会带 notify_pause_record=true 打开本页面，此时暂停录音。
 */
public class ActivityRecordNew extends AppCompatActivity {

    private static final int STATE_IDLE = 0, STATE_RECORDING = 1, STATE_PAUSED = 2;

    /**
     * This is null until the service connects and again after it disconnects, and every action
     * checks it first.
     */
    private AudioRecordServiceNew.NewRecordServiceBinder recordBinder;
    private int state = STATE_IDLE;
    private int recordType;
    /**
     * 服务还没连上时收到的暂停请求
     */
    private boolean pendingPause;
    private TextView tvRecordState;
    private Button btnRecordStart;
    private BottomSheetDialog typeDialog;

    private final MediaProjection.Callback projectionCallback = new MediaProjection.Callback() {
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recordBinder = (AudioRecordServiceNew.NewRecordServiceBinder) service;
            // A pause that the notification asked for before binding finished is applied now.
            if (pendingPause) {
                pendingPause = false;
                pauseRecord();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordBinder = null;
        }
    };

    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                // On grant the flow continues where chooseType left off, using the recordType it
                // stored.
                if (granted) {
                    requestProjectionOrStart();
                } else {
                    new UtilsToast(this, "需要录音权限才能录音").show(1000, Gravity.CENTER);
                }
            });

    private final ActivityResultLauncher<Intent> projectionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A declined consent, or a service that disconnected in the meantime, leaves the
                // page idle with no message.
                if (result.getResultCode() == RESULT_OK && recordBinder != null) {
                    recordBinder.setMediaProjection(result.getData(), projectionCallback);
                    startRecord();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_new);
        tvRecordState = findViewById(R.id.tv_record_state);
        btnRecordStart = findViewById(R.id.btn_record_start);

        RecordTypeLayoutBinding typeBinding = RecordTypeLayoutBinding.inflate(getLayoutInflater());
        typeDialog = new BottomSheetDialog(this);
        typeDialog.setContentView(typeBinding.getRoot());
        typeBinding.llRecordTypeCancel.setOnClickListener(v -> typeDialog.dismiss());
        typeBinding.llRecordTypeMicrophone.setOnClickListener(v -> chooseType(UtilRecorder.TYPE_MICROPHONE));
        typeBinding.llRecordTypeSystem.setOnClickListener(v -> chooseType(UtilRecorder.TYPE_SYSTEM));
        typeBinding.llRecordTypeMix.setOnClickListener(v -> chooseType(UtilRecorder.TYPE_MIX));

        // Start also serves as resume: when paused it resumes the same recording, when idle it
        // opens the type dialog, and while recording a tap does nothing.
        btnRecordStart.setOnClickListener(v -> {
            if (recordBinder == null) {
                return;
            }
            if (state == STATE_PAUSED) {
                recordBinder.startRecord();
                setState(STATE_RECORDING);
            } else if (state == STATE_IDLE) {
                typeDialog.show();
            }
        });
        findViewById(R.id.btn_record_pause).setOnClickListener(v -> pauseRecord());
        findViewById(R.id.btn_record_save).setOnClickListener(v -> saveRecord());

        // Started before binding, and onDestroy both unbinds and stops it.
        AudioRecordServiceNew.apiStartService(this);
        bindService(new Intent(this, AudioRecordServiceNew.class), connection, BIND_AUTO_CREATE);
        // Handles a notification tap that created this page, and onNewIntent handles later taps
        // delivered to this instance.
        handleNotifyPause(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleNotifyPause(intent);
    }

    private void handleNotifyPause(Intent intent) {
        if (intent.getBooleanExtra("notify_pause_record", false)) {
            if (recordBinder == null) {
                pendingPause = true;
            } else {
                pauseRecord();
            }
        }
    }

    private void chooseType(int type) {
        typeDialog.dismiss();
        // Below Android 10 only microphone recording is allowed, so system and mixed types stop
        // here with a message.
        if (type != UtilRecorder.TYPE_MICROPHONE && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            new UtilsToast(this, "录制系统声音需要 Android 10 及以上").show(1000, Gravity.CENTER);
            return;
        }
        recordType = type;
        // 系统声音的回放捕获同样需要录音权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            requestProjectionOrStart();
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
        }
    }

    private void requestProjectionOrStart() {
        // Microphone recording needs no capture consent and starts directly.
        if (recordType == UtilRecorder.TYPE_MICROPHONE) {
            startRecord();
        } else {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            projectionLauncher.launch(manager.createScreenCaptureIntent());
        }
    }

    private void startRecord() {
        if (recordBinder == null) {
            return;
        }
        recordBinder.setCurrentType(recordType);
        recordBinder.startRecord();
        setState(STATE_RECORDING);
    }

    private void pauseRecord() {
        // 服务已开始过录音才暂停（本页面被重建时 state 不知道服务里的录音）
        if (recordBinder != null && recordBinder.isInit.get() && state != STATE_PAUSED) {
            recordBinder.pauseRecord();
            setState(STATE_PAUSED);
        }
    }

    private void saveRecord() {
        // There is nothing to save before a recording has started.
        if (recordBinder == null || state == STATE_IDLE) {
            return;
        }
        // The binder is copied so the background job keeps using it even if a disconnect clears
        // the field.
        AudioRecordServiceNew.NewRecordServiceBinder binder = recordBinder;
        // The state goes to idle before the job runs, so another save tap returns early and
        // onDestroy won't stop the recording a second time.
        setState(STATE_IDLE);
        tvRecordState.setText("正在保存");
        JobExecutor.getInstance().execute(new JobExecutor.Task<String>() {
            @Override
            public String run() {
                binder.stopRecord(projectionCallback);
                // Failures arrive through the callback off the UI thread, so the toast is posted,
                // and a null name then ends onMainThread without navigating.
                return binder.getSaveFileName(true, message -> runOnUiThread(() ->
                        new UtilsToast(ActivityRecordNew.this, "录音保存失败：" + message).show(1000, Gravity.CENTER)));
            }

            @Override
            public void onMainThread(String fileName) {
                if (fileName == null) {
                    return;
                }
                String path = UtilRecorder.CACHE_WAV_DIC + File.separator + fileName;
                // Cleared first so the listen page receives only this recording.
                APPSelectData.getInstance().clearFormatSongs();
                APPSelectData.getInstance().getFormatSongList().add(new FormatBean(fileName, path, FileUtils.getFileTime(new File(path))));
                startActivity(new Intent(ActivityRecordNew.this, NewListenActivity.class)
                        .putExtra("function_name", "录音")
                        .putExtra("audio_format", "wav"));
                // Finishing runs onDestroy with the state already idle, so there only listening is
                // stopped and the service shut down.
                finish();
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        // For example, STATE_PAUSED shows "已暂停" and turns the button into "继续录音", while idle goes
        // back to the type prompt.
        tvRecordState.setText(state == STATE_RECORDING ? "录音中" : state == STATE_PAUSED ? "已暂停" : "请选择录音类型");
        btnRecordStart.setText(state == STATE_PAUSED ? "继续录音" : "开始录音");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未保存就离开时丢弃这次录音
        if (recordBinder != null && state != STATE_IDLE) {
            recordBinder.stopRecord(projectionCallback);
        }
        // Listening is stopped whenever a binder exists, whether or not the recording was saved.
        if (recordBinder != null) {
            recordBinder.stopListenRecordAudio();
        }
        unbindService(connection);
        stopService(new Intent(this, AudioRecordServiceNew.class));
    }
}
