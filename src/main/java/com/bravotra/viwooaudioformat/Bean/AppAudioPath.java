/*
 * Builds its directory constants once, when the class loads. The app's output folder and its
 * subfolders hang off the external storage root, while the two record constants are relative
 * pieces to be appended to a cache directory.
 */
package com.bravotra.viwooaudioformat.Bean;

import android.os.Environment;

/**
 * 应用使用的目录。path 为外部存储根目录，AllFile 为本应用的输出目录（“我的文件”）。
 */
public class AppAudioPath {
    /**
     * Read at class load, so it reflects the storage root at that moment and every path built from
     * it inherits that value.
     */
    public static final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    //输出目录
    public static final String AllFile = path + "/ViwooAudioFormat";
    //临时文件
    public static final String tempPath = AllFile + "/.temp";
    //链接提取的音频
    public static final String ShareVideoPath = AllFile + "/ShareVideo";
    //录音临时目录（拼在应用缓存目录之后）
    public static final String tempRecordPcmPath = "/record/pcm";
    public static final String tempRecordWavPath = "/record/wav";

    //各音乐软件的默认下载目录（与 DefaultMusicAppsKt.defaultMusicApps 的第一个目录一致）
    public static final String KGMusicPath = "/storage/emulated/0/Download/kgmusic/download";
    /**
     * These are fixed absolute paths rather than built from path, so they don't follow a different
     * storage root.
     */
    public static final String kgGnMusicPath = "/storage/emulated/0/Download/KuGouLite/Music";
    public static final String NeteaseCloudPath = "/storage/emulated/0/Download/netease/cloudmusic/Music";
    public static final String KuWoMusicPath = "/storage/emulated/0/Download/KuwoMusic/music";
    public static final String QQMusicPath = "/storage/emulated/0/Music/qqmusic";
    public static final String iMusicPath = "/storage/emulated/0/i Music";
    public static final String bodianMusicPath = "/storage/emulated/0/Android/data/cn.wenyu.bodian/files/BodianMusic/music";
    public static final String WxPath = "/storage/emulated/0/Download/WeiXin";
    public static final String QQPath = "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv";
    public static final String kuaiMusicPath = "/storage/emulated/0/Download/KuaiYinV2";
    public static final String viperMusicPath = "/storage/emulated/0/Download/vipermusic/download";
    public static final String ximaMusicPath = "/storage/emulated/0/Android/data/com.ximalaya.ting.android/files/download";
}
