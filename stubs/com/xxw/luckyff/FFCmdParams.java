package com.xxw.luckyff;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the luckyff library's FFmpeg command holder: the ffmpeg arguments (without the
 * program name) that NativeLib.exec runs.
 */
public class FFCmdParams {
    private final List<String> args;

    public FFCmdParams(List<String> args) {
        this.args = new ArrayList<>(args);
    }

    public List<String> getArgs() {
        return args;
    }

    @Override
    public String toString() {
        return "ffmpeg " + String.join(" ", args);
    }
}
