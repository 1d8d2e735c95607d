package com.bravotra.viwooaudioformat.Function;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 人声分离服务（前台服务）：把 MyApplication.startSeparate 交来的设置应用到所选的每首歌。
 */
public class SeparateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
