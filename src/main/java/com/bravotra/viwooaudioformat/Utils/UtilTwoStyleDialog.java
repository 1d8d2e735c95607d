package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.view.View;

import com.bravotra.viwooaudioformat.R;

/**
 * A message with two buttons (left, right): the three-style dialog without its title.
 */
public class UtilTwoStyleDialog extends UtilThreeStyleDialog {

    public interface BtnOnclickListen extends UtilThreeStyleDialog.BtnOnclickListen {
    }

    public UtilTwoStyleDialog(Activity activity) {
        super(activity);
    }

    public void create(String content, String leftText, String rightText) {
        create(null, content, leftText, rightText);
        findViewById(R.id.dialog_title_threeStyle).setVisibility(View.GONE);
    }
}
