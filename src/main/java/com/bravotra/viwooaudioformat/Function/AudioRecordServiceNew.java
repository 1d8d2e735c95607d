/*
 * Runs audio recording as a foreground service whose notification lets the user stop the recording
 * and whose binder drives the shared UtilRecorder. onCreate builds the notification, enters the
 * foreground and publishes the PCM and WAV cache folders to UtilRecorder. A bound client then uses
 * NewRecordServiceBinder to set the type, optionally hand over a MediaProjection, and start,
 * pause, stop and convert takes. A tap on the notification broadcasts ACTION_RECORD to
 * ReceiverChangeView, which updates the text and opens ActivityRecordNew with a pause request.
 * release undoes the foreground state, the receiver and the notification.
 */
package com.bravotra.viwooaudioformat.Function;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.FileUtils;
import com.bravotra.viwooaudioformat.Utils.UtilRecorder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description : 使用前台服务进行录音
 */
public class AudioRecordServiceNew extends Service {

    /**
     * Used both as the service intent's action and as the broadcast action the notification tap
     * sends and ReceiverChangeView filters on.
     */
    private static final String ACTION_RECORD = "com.bravotra.viwooaudioformat.Function.RECORD";
    private final int NOTIFICATION_ID = 2561;
    private final String CHANNEL_ID = "CHANNEL_ID";//通道id
    private NewRecordServiceBinder serviceBinder;
    private RemoteViews contentView = null;
    private Notification notification;
    private ReceiverChangeView notificationReceiver;
    private Context appContext;
    private NotificationManager notificationManager = null;

    private MediaProjectionManager mediaProjectionManager;
    private UtilRecorder utilRecorder;

    private String cachePcmDic, cacheWavDic;

    /**
     * On Android 8.0 and above, startForegroundService requires the service to call
     * startForeground soon after starting, which onCreate does.
     */
    public static void apiStartService(Context context) {
        Intent intent = new Intent(context, AudioRecordServiceNew.class);
        intent.setAction(ACTION_RECORD);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //Android 8.0及其以上应该启用前台service
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext(); //获取全局context
        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        utilRecorder = UtilRecorder.getInstance();

        // The notification must be built before startForeground, which needs a non-null
        // Notification to post.
        buildNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //前台服务类型为媒体投影
            // On Android 10 and above the media-projection type is declared so the service may
            // hold a MediaProjection while in the foreground.
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);//开启前台服务
        }

        cachePcmDic = getCacheDir().getAbsolutePath() + AppAudioPath.tempRecordPcmPath;
        cacheWavDic = getCacheDir().getAbsolutePath() + AppAudioPath.tempRecordWavPath;
        FileUtils.confirmFolderExist(cachePcmDic);
        FileUtils.confirmFolderExist(cacheWavDic);

        // Static fields, so every UtilRecorder user reads these folders after this service has
        // been created.
        UtilRecorder.CACHE_PCM_DIC = cachePcmDic;
        UtilRecorder.CACHE_WAV_DIC = cacheWavDic;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and returned to every bind, so its take state and
        // MediaProjection persist across client bindings.
        if (serviceBinder == null) {
            serviceBinder = new NewRecordServiceBinder();
        }
        return serviceBinder;
    }

    private void buildNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        contentView = new RemoteViews(appContext.getPackageName(), R.layout.view_notify); //view_notify可以换成对应自定义的Notification的layout
        notification = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setCustomContentView(contentView)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .build();

        // From Android 8.0 a notification whose channel does not exist is not shown, so the
        // channel with CHANNEL_ID is created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "viwooaudioformat", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("音频剪辑转换-音频录制");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Assigning replaces any flags the builder set; the ongoing flag keeps the user from
        // swiping the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        //注册广播，点击notify来触发
        notificationReceiver = new ReceiverChangeView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_RECORD);
        // Registered on the application context, so release must unregister it on that same
        // context.
        appContext.registerReceiver(notificationReceiver, intentFilter);
        Intent intent = new Intent(ACTION_RECORD);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, 0);
        // Tapping anywhere on the notify_root view sends the ACTION_RECORD broadcast that
        // ReceiverChangeView handles.
        contentView.setOnClickPendingIntent(R.id.notify_root, pendingIntent);
    }

    /**
     * 通知更新显示
     *
     * @param showText
     */
    private void updateNotify(String showText) {
        // Changes the shared contentView, then re-posts the same Notification under
        // NOTIFICATION_ID so the shown one is replaced rather than duplicated.
        if (contentView != null && notificationManager != null) {
            contentView.setTextViewText(R.id.tv_notify_text, showText);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * 折叠通知栏
     *
     * @param context 上下文
     */
    public void collapseStatusBar(Context context) {
        // Calls collapsePanels by reflection; any failure is printed and ignored, leaving the
        // panel open.
        try {
            Object statusBarService = context.getSystemService("statusbar");
            statusBarService.getClass().getMethod("collapsePanels").invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        release();
    }

    /**
     * Can run from both onTaskRemoved and onDestroy. Clearing notificationReceiver stops a second
     * call from unregistering it again.
     */
    private void release() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
        if (notificationReceiver != null) {
            appContext.unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 监听广播后改变通知栏内容
     */
    public class ReceiverChangeView extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && ACTION_RECORD.equals(action)) {//点击通知栏暂停录音
                    // Sets the text first so the notification shows the stopped state even before
                    // the activity reacts.
                    updateNotify("当前已停止录音");

                    //打开录音页面并通知其暂停录音
                    Intent recordPageIntent = new Intent(appContext, ActivityRecordNew.class);
                    recordPageIntent.putExtra("notify_pause_record", true);
                    // Needed because the activity is started from the application context, not
                    // from an activity.
                    recordPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(recordPageIntent);

                    collapseStatusBar(context);
                }
            }
        }
    }

    public class NewRecordServiceBinder extends Binder {

        MediaProjection mMediaProjection = null;
        /**
         * Makes initRecorder run only on the first startRecord of a take. Later calls only
         * continue, until stopRecord ends the take.
         */
        AtomicBoolean isInit = new AtomicBoolean(false);

        /**
         * Passed to every UtilRecorder call, so it must be set before startRecord and kept
         * unchanged until stopRecord and conversion finish.
         */
        int currentType;

        public void setCurrentType(int currentType) {
            this.currentType = currentType;
        }

        public void startRecord() {
            if (!isInit.get()) {
                // The projection is handed over only if setMediaProjection has already created
                // one; otherwise the recorder is initialised without it.
                if (null != mMediaProjection) {
                    utilRecorder.setMediaProjection(mMediaProjection);
                }

                utilRecorder.initRecorder(currentType);
                isInit.set(true);
            }

            // Runs on every call, so after pauseRecord a later startRecord resumes the same take
            // without re-initialising.
            utilRecorder.continueRecord(currentType);
            updateNotify("点击此处停止录音");
        }

        public void pauseRecord() {
            updateNotify("当前已停止录音");
            utilRecorder.pauseRecord(currentType);
        }

        /**
         * @param data 用户授权数据，用于创建 MediaProjection
         */
        public void setMediaProjection(Intent data, MediaProjection.Callback mediaProjectionCallback) {
            // Creates the projection only once per take and ignores a null grant; repeated calls
            // keep the first projection until stopRecord clears it.
            if (mMediaProjection == null && data != null) {
                mMediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, data);
                // The callback is registered only above API 31, matching the unregister condition
                // in stopRecord.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                    mMediaProjection.registerCallback(mediaProjectionCallback, null);
                }
            }
        }

        /**
         * The caller must pass the same callback instance given to setMediaProjection for
         * unregisterCallback to remove it.
         */
        public void stopRecord(MediaProjection.Callback mediaProjectionCallback) {
            utilRecorder.stopRecord(currentType);
            // Resetting the flag makes the next startRecord initialise a fresh take.
            isInit.set(false);

            if (mMediaProjection != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                    mMediaProjection.unregisterCallback(mediaProjectionCallback);
                }
                mMediaProjection.stop();
                // Clearing the field lets the next setMediaProjection create a new projection from
                // a new grant.
                mMediaProjection = null;
            }
        }

        public void stopListenRecordAudio() { utilRecorder.stopListenRecordAudio(); }

        /**
         * Returns whatever string PCMToWAV produces for the current type, passing the denoise flag
         * and callback through.
         */
        public String getSaveFileName(boolean denoiseFinish, UtilRecorder.EventCallback eventCallback) {
            return utilRecorder.PCMToWAV(denoiseFinish, currentType, eventCallback);
        }
    }
}
