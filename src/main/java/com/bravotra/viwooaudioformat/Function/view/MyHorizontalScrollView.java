/*
 * Adds nothing to HorizontalScrollView, and its only constructor takes an AttributeSet, so it is
 * meant to be created from XML layouts.
 */
package com.bravotra.viwooaudioformat.Function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** Horizontal scroller that holds the denoise waveform. */
public class MyHorizontalScrollView extends HorizontalScrollView {
    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
