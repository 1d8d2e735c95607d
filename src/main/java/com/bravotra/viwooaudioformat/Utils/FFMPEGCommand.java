package com.bravotra.viwooaudioformat.Utils;

import com.xxw.luckyff.FFCmdParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * FFmpeg 命令生成类
 */
public class FFMPEGCommand {

    /**
     * 音频格式转换（视频输入只取音频）。
     *
     * @param bitrate    比特率，如 "256kbps"
     * @param sampleRate 采样率，如 "44100Hz"
     * @param channel    "双声道" 或 "单声道"
     * @param volume     音量百分比，如 "100"
     */
    public static FFCmdParams getCmdString(String inputPath, String outputPath, String bitrate, String sampleRate, String channel, String volume) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-vn");
        cmd.add("-c:a");
        cmd.add(codecOf(outputPath));
        cmd.add("-b:a");
        cmd.add(bitrate.replaceAll("\\D", "") + "k");
        cmd.add("-ar");
        cmd.add(sampleRate.replaceAll("\\D", ""));
        cmd.add("-ac");
        cmd.add("单声道".equals(channel) ? "1" : "2");
        cmd.add("-af");
        cmd.add(String.format(Locale.US, "volume=%.2f", Integer.parseInt(volume) / 100f));
        cmd.add(outputPath);
        return new FFCmdParams(cmd);
    }

    //编码器由输出文件的扩展名决定
    private static String codecOf(String outputPath) {
        String ext = outputPath.substring(outputPath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "m4a":
            case "aac":
                return "aac";
            case "flac":
                return "flac";
            case "wav":
                return "pcm_s16le";
            case "wma":
                return "wmav2";
            default:
                return "libmp3lame";
        }
    }
}
