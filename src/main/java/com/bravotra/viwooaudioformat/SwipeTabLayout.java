package com.bravotra.viwooaudioformat;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** TabLayout of the old list page; behaves as a plain TabLayout. */
public class SwipeTabLayout extends TabLayout {
    public SwipeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
