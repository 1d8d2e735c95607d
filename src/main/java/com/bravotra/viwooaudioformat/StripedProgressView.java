package com.bravotra.viwooaudioformat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Processing progress bar placeholder; draws only its background. */
public class StripedProgressView extends View {
    public StripedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
