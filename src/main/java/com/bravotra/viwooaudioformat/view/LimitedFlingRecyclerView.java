/*
 * Adds nothing to RecyclerView. Because it has only the context-and-attributes constructor, it can
 * be inflated from layout XML but not created in code from a Context alone.
 */
package com.bravotra.viwooaudioformat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView used for the audio lists; no fling limit is applied yet. */
public class LimitedFlingRecyclerView extends RecyclerView {
    public LimitedFlingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
