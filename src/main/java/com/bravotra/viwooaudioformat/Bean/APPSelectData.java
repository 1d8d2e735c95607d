/*
 * Keeps one process-wide holder for the songs the user picked and for the processed results handed
 * to the listening page. The getters return the live lists, so callers that add to them change the
 * shared state directly, and nothing here is synchronized.
 */
package com.bravotra.viwooaudioformat.Bean;

import com.bravotra.viwooaudioformat.Function.FormatBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局的选择数据：选中的歌曲（selectSongs），以及处理结果（formatSongList，试听页读取）。
 */
public class APPSelectData {
    private static final APPSelectData instance = new APPSelectData();

    private final List<SongBean> selectSongs = new ArrayList<>();
    private final List<FormatBean> formatSongList = new ArrayList<>();
    //各目录已选数量、已选歌曲（按路径）
    private final HashMap<String, Integer> countMap = new HashMap<>();
    private final HashMap<String, SongBean> songByPath = new HashMap<>();
    private SongBean song;
    private boolean needToClean;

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

    /**
     * Callers add results straight to this returned list, as the record page does right after
     * clearFormatSongs.
     */
    public List<FormatBean> getFormatSongList() {
        return formatSongList;
    }

    public void clearFormatSongs() {
        formatSongList.clear();
    }

    public void setSong(SongBean song) {
        this.song = song;
    }

    public void setNeedToClean(boolean needToClean) {
        this.needToClean = needToClean;
    }

    public void clearCountMap() {
        countMap.clear();
    }

    public void clearSongByPath() {
        songByPath.clear();
    }
}
