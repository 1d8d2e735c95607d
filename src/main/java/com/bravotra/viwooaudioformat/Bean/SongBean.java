/*
 * Immutable record of one selected song.
 */
package com.bravotra.viwooaudioformat.Bean;

/**
 * 选中的一首歌：name 带扩展名，time 为最后修改时间（毫秒），duration 为时长（毫秒）；
 * 构造时给的 date（yyyy-MM-dd）没有谁读取，不保存。
 */
public class SongBean {
    private final String name;
    private final String path;
    private final int duration;
    private final long time;

    public SongBean(String name, String path, int duration, String date, long time) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    /** 不带扩展名的文件名 */
    public String getShortName() {
        // Only a dot after the first character counts, so ".mp3" stays whole while "a.b.mp3"
        // becomes "a.b".
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getPath() {
        return path;
    }

    /**
     * The int duration is widened to long on return.
     */
    public long getDuration() {
        return duration;
    }

    public long getTime() {
        return time;
    }
}
