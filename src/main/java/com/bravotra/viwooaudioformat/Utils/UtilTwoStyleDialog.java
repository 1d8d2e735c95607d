package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravotra.viwooaudioformat.R;

/**
 * A message with two buttons (left, right).
 */
public class UtilTwoStyleDialog extends Dialog {

    public interface BtnOnclickListen {
        void leftBtn();

        void rightBtn();
    }

    private BtnOnclickListen btnOnclickListen;

    public UtilTwoStyleDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void create(String content, String leftText, String rightText) {
        // The three-style layout without its title.
        setContentView(R.layout.dialog_three_style);
        findViewById(R.id.dialog_title_threeStyle).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.dialog_content_threeStyle)).setText(content);
        TextView left = findViewById(R.id.dialog_leftBtn_threeStyle);
        TextView right = findViewById(R.id.dialog_rightBtn_threeStyle);
        left.setText(leftText);
        right.setText(rightText);
        left.setOnClickListener(v -> {
            if (btnOnclickListen != null) btnOnclickListen.leftBtn();
        });
        right.setOnClickListener(v -> {
            if (btnOnclickListen != null) btnOnclickListen.rightBtn();
        });
    }

    public void setBtnOnclickListen(BtnOnclickListen btnOnclickListen) {
        this.btnOnclickListen = btnOnclickListen;
    }

    public void finish() {
        dismiss();
    }
}
