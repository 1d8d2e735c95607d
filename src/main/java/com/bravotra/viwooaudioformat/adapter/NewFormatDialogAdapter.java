package com.bravotra.viwooaudioformat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 输出设置弹窗的选项列表（单选）。无列表的构造为导出格式列表；各格式可选的比特率、采样率、声道
 * 由 get*ValueMap 给出，第一项为默认值。
 */
public class NewFormatDialogAdapter extends RecyclerView.Adapter<NewFormatDialogAdapter.ViewHolder> {

    private static final List<String> FORMATS = Arrays.asList("MP3", "WAV", "FLAC", "AAC", "M4A", "WMA");
    private static final List<String> BITRATES = Arrays.asList("320kbps", "256kbps", "192kbps", "128kbps", "96kbps", "64kbps");
    private static final List<String> SAMPLES = Arrays.asList("44100Hz", "48000Hz", "32000Hz", "22050Hz", "16000Hz", "8000Hz");
    private static final List<String> CHANNELS = Arrays.asList("双声道", "单声道");

    private final Activity activity;
    private final List<String> values;
    private int selectedPosition = 0;

    public NewFormatDialogAdapter(Activity activity) {
        this(activity, FORMATS);
    }

    public NewFormatDialogAdapter(Activity activity, List<String> values) {
        this.activity = activity;
        this.values = values;
    }

    private static Map<String, List<String>> sameForAllFormats(List<String> list) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        for (String format : FORMATS) {
            map.put(format, list);
        }
        return map;
    }

    public Map<String, List<String>> getBitrateValueMap() {
        return sameForAllFormats(BITRATES);
    }

    public Map<String, List<String>> getSampleValueMap() {
        return sameForAllFormats(SAMPLES);
    }

    public Map<String, List<String>> getChannelValueMap() {
        return sameForAllFormats(CHANNELS);
    }

    //选中 value 所在的一项
    public void notifyPosition(String value) {
        int p = values.indexOf(value);
        selectedPosition = p < 0 ? 0 : p;
        notifyDataSetChanged();
    }

    public String getListTarget() {
        return values.isEmpty() ? "" : values.get(selectedPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(values.get(position));
        boolean selected = position == selectedPosition;
        holder.textView.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
        holder.textView.setBackgroundColor(selected ? Color.parseColor("#FF8A00") : Color.parseColor("#F2F2F2"));
        holder.textView.setOnClickListener(v -> {
            selectedPosition = holder.getAdapterPosition();
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
