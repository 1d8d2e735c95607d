/*
 * A LinearLayout with no added behaviour, and only the two-argument constructor exists, so it is
 * created through layout inflation.
 */
package com.bravotra.viwooaudioformat.Function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Row that holds the denoise waveform bars. */
public class WaveFormLayout extends LinearLayout {
    public WaveFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
