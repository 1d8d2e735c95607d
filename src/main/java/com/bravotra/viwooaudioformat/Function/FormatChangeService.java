package com.bravotra.viwooaudioformat.Function;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 格式转换服务（前台服务）：把 MyApplication.startFormatChange 交来的设置应用到所选的每首歌。
 */
public class FormatChangeService extends Service {
    public static boolean isCancelStop = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
