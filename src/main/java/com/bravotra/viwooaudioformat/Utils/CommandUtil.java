/*
 * Holds label strings for the audio merge, fade, cut and temporary-file operations, plus private
 * static state set at class load, with audioPath copied from AppAudioPath.tempPath.
 */
package com.bravotra.viwooaudioformat.Utils;

import com.bravotra.viwooaudioformat.Bean.AppAudioPath;

/**
 * 命令处理类
 *
 */

public class CommandUtil {
    private static final String TAG = "CommandUtil";

    //音频合并
    public static final String audioMerge = "合并";
    //音频淡入淡出
    public static final String audioFade = "淡入淡出";
    //音频裁剪
    public static final String audioCut = "裁剪";
    //临时文件名称
    public static final String audioTemp = "临时文件";

    private static String audioPath = AppAudioPath.tempPath;
    private static boolean isOK = true;
    //合并音频用数量
    private static int count = 0;
    private static boolean isSuccessCut = false;

}
