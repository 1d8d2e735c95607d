/*
 * Room entity for the video table, keyed by file path so that saving the same file again replaces
 * its row. The selection flag is left out of the table and is false on every object Room builds.
 */
package com.bravotra.viwooaudioformat.Bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 一个视频文件：选择视频页从媒体库读出，存进 AudioDatabase 的 video 表，供视频搜索页按名字查找。
 */
@Entity(tableName = "video")
public class Voice {
    @PrimaryKey
    @NonNull
    private String path;
    private String name;
    // 时长（毫秒）
    private long duration;
    private long size;
    // 修改时间（毫秒）
    private long time;
    // 是否选中，只在列表里用，不存库
    @Ignore
    private boolean isSelect;

    /**
     * Room uses this constructor when reading rows, and its parameter names match the column
     * fields.
     */
    public Voice(@NonNull String path, String name, long duration, long size, long time) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.size = size;
        this.time = time;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
