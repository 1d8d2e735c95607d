package com.bravotra.viwooaudioformat.Bean;

/**
 * 选中的一首歌：name 带扩展名，date 为 yyyy-MM-dd，time 为最后修改时间（毫秒），duration 为时长（毫秒）。
 */
public class SongBean {
    private final String name;
    private final String path;
    private final int duration;
    private final String date;
    private final long time;

    public SongBean(String name, String path, int duration, String date, long time) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.date = date;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    /** 不带扩展名的文件名 */
    public String getShortName() {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getTime() {
        return time;
    }
}
