/*
 * Shows a list of Voice items as rows with name, duration, size and a check box, and keeps each
 * item's selected flag in step with an IAcCallEvent. A row click or the select-all button goes
 * through changeSelect, which sets the flag and reports it, and then judgeData refreshes the
 * select-all label and the finish button. On the search page judgeData first copies every flag
 * back from callEvent.isSelected, so the callback's answer decides what shows as checked. Until
 * setSearchView is called, both button fields stay null and judgeData skips them.
 */
package com.bravotra.viwooaudioformat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Bean.Voice;
import com.bravotra.viwooaudioformat.Function.IAcCallEvent;
import com.bravotra.viwooaudioformat.R;

import java.util.List;
import java.util.Locale;

/**
 * 视频列表（多选）。点一行切换勾选并交给 IAcCallEvent；搜索页另有全选按钮和完成按钮。
 */
public class VoiceAdapter extends RecyclerView.Adapter<VoiceAdapter.ViewHolder> {
    /**
     * Replaced whole by updateData; getItemCount and onBindViewHolder read whatever list is
     * current.
     */
    private List<Voice> data;
    private final Context context;
    private final boolean isSearch;
    private final IAcCallEvent callEvent;
    private TextView tvSelectAll;
    private View finishView;

    public VoiceAdapter(List<Voice> data, Context context, boolean isSearch, IAcCallEvent callEvent) {
        this.data = data;
        this.context = context;
        this.isSearch = isSearch;
        this.callEvent = callEvent;
    }

    /**
     * 搜索页：全选按钮切换全选/取消全选，完成按钮有选中时才显示
     */
    public void setSearchView(TextView tvSelectAll, View finishView) {
        this.tvSelectAll = tvSelectAll;
        this.finishView = finishView;
        tvSelectAll.setOnClickListener(v -> {
            // Example: with three items and two checked, isAllSelected is false, so select is true
            // and only the unchecked item is changed and reported; on an all-checked list every
            // item is cleared.
            boolean select = !isAllSelected();
            for (Voice voice : data) {
                if (voice.isSelect() != select) {
                    changeSelect(voice, select);
                }
            }
            judgeData();
            // Needed because the loop changes flags without touching the check boxes of rows
            // already bound.
            notifyDataSetChanged();
        });
    }

    public void updateData(List<Voice> data) {
        // Only swaps the reference; this method itself triggers no redraw.
        this.data = data;
    }

    /**
     * 搜索页：按选择页的选中情况标出勾选，再刷新全选和完成按钮
     */
    public void judgeData() {
        if (isSearch && callEvent != null) {
            for (Voice voice : data) {
                voice.setSelect(callEvent.isSelected(voice));
            }
        }
        if (tvSelectAll != null) {
            tvSelectAll.setText(isAllSelected() ? "取消全选" : "全选");
        }
        if (finishView != null) {
            boolean hasSelect = false;
            for (Voice voice : data) {
                // Scans the whole list without stopping; the finish view shows if at least one
                // item is checked and hides on an empty list.
                hasSelect |= voice.isSelect();
            }
            finishView.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isAllSelected() {
        for (Voice voice : data) {
            if (!voice.isSelect()) {
                return false;
            }
        }
        // An empty list counts as not all selected, so the label reads 全选 and a click selects
        // nothing.
        return !data.isEmpty();
    }

    private void changeSelect(Voice voice, boolean select) {
        voice.setSelect(select);
        if (callEvent != null) {
            callEvent.onSelectChange(voice, select);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_voice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Voice voice = data.get(position);
        holder.name.setText(voice.getName());
        // Duration is in milliseconds and size in bytes: 125000 ms and 3145728 bytes show as 02:05
        // 3.00MB, and minutes are not capped, so 3725 s shows as 62:05.
        long second = voice.getDuration() / 1000;
        holder.info.setText(String.format(Locale.getDefault(), "%02d:%02d  %.2fMB",
                second / 60, second % 60, voice.getSize() / 1024f / 1024f));
        holder.select.setChecked(voice.isSelect());
        holder.itemView.setOnClickListener(v -> {
            // Only this row's check box is redrawn here; other rows are not rebound.
            changeSelect(voice, !voice.isSelect());
            holder.select.setChecked(voice.isSelect());
            judgeData();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView info;
        final CheckBox select;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.voice_name);
            info = itemView.findViewById(R.id.voice_info);
            select = itemView.findViewById(R.id.voice_select);
        }
    }
}
