package com.bravotra.viwooaudioformat.Utils.denoise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Denoise progress bar placeholder; draws only its background. */
public class CanvasProgress extends View {
    public CanvasProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
