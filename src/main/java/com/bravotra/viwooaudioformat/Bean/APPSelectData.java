package com.bravotra.viwooaudioformat.Bean;

import com.bravotra.viwooaudioformat.Function.FormatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局的选择数据：选中的歌曲（selectSongs），以及处理结果（formatSongList，试听页读取）。
 */
public class APPSelectData {
    private static final APPSelectData instance = new APPSelectData();

    private final List<SongBean> selectSongs = new ArrayList<>();
    private final List<FormatBean> formatSongList = new ArrayList<>();

    public static APPSelectData getInstance() {
        return instance;
    }

    public List<SongBean> getSelectSongs() {
        return selectSongs;
    }

    public void addSelectSong(SongBean songBean) {
        selectSongs.add(songBean);
    }

    public void clearSelectSongs() {
        selectSongs.clear();
    }

    public List<FormatBean> getFormatSongList() {
        return formatSongList;
    }

    public void clearFormatSongs() {
        formatSongList.clear();
    }

    //以下四项：调用方会设置、清空，但没有谁读取，不保存任何状态
    public void setSong(SongBean song) {
    }

    public void setNeedToClean(boolean needToClean) {
    }

    public void clearCountMap() {
    }

    public void clearHashMap() {
    }
}
