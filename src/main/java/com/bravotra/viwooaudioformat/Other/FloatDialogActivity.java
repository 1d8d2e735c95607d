package com.bravotra.viwooaudioformat.Other;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.viwooaudioformat.R;

/**
 * A guide over the system settings screen (dialog theme): it says which switch to turn on. A tap on
 * its button or outside it closes the guide and leaves the settings screen.
 */
public class FloatDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_float_dialog);
        setFinishOnTouchOutside(true);
        findViewById(R.id.tv_float_know).setOnClickListener(v -> finish());
    }
}
