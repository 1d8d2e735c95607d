/*
 * The selection page implements this contract, and VoiceAdapter reports checkbox changes to it and
 * queries selection state through it.
 */
package com.bravotra.viwooaudioformat.Function;

import com.bravotra.viwooaudioformat.Bean.Voice;

/**
 * 视频列表的勾选回调：选择视频页实现它，VoiceAdapter（选择页和搜索页）把勾选交给它，
 * 搜索页也从它得知哪些视频已被选中。
 */
public interface IAcCallEvent {
    void onSelectChange(Voice voice, boolean isSelect);

    boolean isSelected(Voice voice);
}
