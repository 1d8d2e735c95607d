/*
 * Keeps the chosen audio files in one static LiveData map keyed by file path, so every instance
 * reads and writes the same selection. Each change copies the current map, edits the copy and
 * publishes it with setValue, so callers must be on the main thread. The LinkedHashMap keeps the
 * order of selection. Files are checked with File.exists only when added, and removal goes by path
 * alone.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner.MusicFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选中的音频，按路径保存。选择页和两个搜索页各有一个实例，选择本身放在进程里共用，
 * 这样搜索页里选的文件回到选择页也在。选择页销毁时清空。
 */
public class AudioSelectionViewModel extends ViewModel {

    /**
     * Static, so it outlives any one ViewModel. It starts empty and is only ever set to a non-null
     * map, which the getters rely on when they call getValue() without a check.
     */
    private static final MutableLiveData<Map<String, MusicFileInfo>> selected = new MutableLiveData<>(new LinkedHashMap<>());

    public LiveData<Map<String, MusicFileInfo>> getSelectedFiles() {
        return selected;
    }

    public List<MusicFileInfo> getSelectedFileList() {
        return new ArrayList<>(selected.getValue().values());
    }

    public int getSelectedCount() {
        return selected.getValue().size();
    }

    public boolean isSelected(String filePath) {
        return selected.getValue().containsKey(filePath);
    }

    /** 文件已不存在时不选，返回提示；否则返回 null */
    public String addSelection(MusicFileInfo info) {
        List<MusicFileInfo> list = new ArrayList<>();
        list.add(info);
        return addSelections(list);
    }

    public String addSelections(List<MusicFileInfo> list) {
        Map<String, MusicFileInfo> map = new LinkedHashMap<>(selected.getValue());
        int missing = 0;
        for (MusicFileInfo info : list) {
            // Adding a path that is already selected replaces its info and keeps its place. For
            // example, a list of three where one file is gone selects two and returns 1个文件不存在，未选中.
            if (new File(info.getFilePath()).exists()) {
                map.put(info.getFilePath(), info);
            } else {
                missing++;
            }
        }
        // This runs even when nothing changed, so observers are notified on every call.
        selected.setValue(map);
        return missing == 0 ? null : missing + "个文件不存在，未选中";
    }

    public String selectAll(List<MusicFileInfo> list) {
        return addSelections(list);
    }

    public void removeSelections(List<MusicFileInfo> list) {
        Map<String, MusicFileInfo> map = new LinkedHashMap<>(selected.getValue());
        for (MusicFileInfo info : list) {
            map.remove(info.getFilePath());
        }
        selected.setValue(map);
    }

    public String toggleSelection(MusicFileInfo info) {
        // Deselecting never checks the file, so a file deleted after it was chosen can still be
        // removed.
        if (isSelected(info.getFilePath())) {
            List<MusicFileInfo> list = new ArrayList<>();
            list.add(info);
            removeSelections(list);
            return null;
        }
        return addSelection(info);
    }

    public void clearSelection() {
        selected.setValue(new LinkedHashMap<>());
    }
}
