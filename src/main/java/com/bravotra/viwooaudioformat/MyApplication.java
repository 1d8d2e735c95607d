package com.bravotra.viwooaudioformat;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.bravotra.viwooaudioformat.Function.FormatChangeService;
import com.bravotra.viwooaudioformat.Function.SeparateService;

public class MyApplication extends Application {
    /** 通知渠道，ParseVideoService 等服务的通知发到这里。 */
    public static final String CHANNEL_ID = "Viwoo音频格式转换器";
    /** 交给 FormatChangeService / SeparateService 的六项设置。 */
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_FORMAT = "format";
    public static final String EXTRA_BITRATE = "bitrate";
    public static final String EXTRA_SAMPLE_RATE = "sampleRate";
    public static final String EXTRA_CHANNEL = "channel";
    public static final String EXTRA_VOLUME = "volume";

    private static MyApplication instance;

    public boolean isStartWXPay = false;
    public int intoVipPayTimes = 0;
    public boolean isForeverVipToast = false;
    public String uninstallHintText = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Foreground.init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    /** 应用自己的偏好设置。 */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("userdata", Context.MODE_PRIVATE);
    }

    public void startFormatChange(int status, String format, String bitrate, String sampleRate, String channel, String volume) {
        startWork(FormatChangeService.class, status, format, bitrate, sampleRate, channel, volume);
    }

    public void startSeparate(int status, String format, String bitrate, String sampleRate, String channel, String volume) {
        startWork(SeparateService.class, status, format, bitrate, sampleRate, channel, volume);
    }

    private void startWork(Class<?> service, int status, String format, String bitrate, String sampleRate, String channel, String volume) {
        Intent intent = new Intent(this, service)
                .putExtra(EXTRA_STATUS, status)
                .putExtra(EXTRA_FORMAT, format)
                .putExtra(EXTRA_BITRATE, bitrate)
                .putExtra(EXTRA_SAMPLE_RATE, sampleRate)
                .putExtra(EXTRA_CHANNEL, channel)
                .putExtra(EXTRA_VOLUME, volume);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }
}
