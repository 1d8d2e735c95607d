/*
 * An immutable record of one processed output: its display name, the absolute path of the written
 * file, and its duration in milliseconds.
 */
package com.bravotra.viwooaudioformat.Function;

/**
 * 一个处理结果：文件名、输出路径、时长（毫秒）。
 */
public class FormatBean {
    private final String name;
    private final String path;
    private final int time;

    public FormatBean(String name, String path, int time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTime() {
        return time;
    }
}
