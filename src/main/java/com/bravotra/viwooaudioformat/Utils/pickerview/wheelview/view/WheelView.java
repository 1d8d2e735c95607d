package com.bravotra.viwooaudioformat.Utils.pickerview.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Picker wheel placeholder; draws nothing. */
public class WheelView extends View {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
