package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.bravotra.viwooaudioformat.R;

/**
 * A title, a message and one button in the middle.
 */
public class UtilOneStyleDialog extends Dialog {

    public interface CenterOneClickListen {
        void centerBtn();
    }

    public UtilOneStyleDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void create(String title, String content, String btnText, CenterOneClickListen listen) {
        setContentView(R.layout.dialog_one_style);
        ((TextView) findViewById(R.id.dialog_title_oneStyle)).setText(title);
        ((TextView) findViewById(R.id.dialog_content_oneStyle)).setText(content);
        TextView center = findViewById(R.id.dialog_centerBtn_oneStyle);
        center.setText(btnText);
        center.setOnClickListener(v -> {
            if (listen != null) listen.centerBtn();
        });
    }

    public void finish() {
        dismiss();
    }
}
