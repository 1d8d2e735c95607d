/*
 * A plain View with only the XML constructor, so its look comes from layout attributes such as its
 * background.
 */
package com.bravotra.viwooaudioformat.Function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** One bar of the waveform; draws only its background. */
public class VerticalLine extends View {
    public VerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
