package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotra.viwooaudioformat.R;

/**
 * Tells at the top of the screen what a permission is for, while the system asks for it below.
 */
public class PermissionFloatDialog extends Dialog {

    public PermissionFloatDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void create(int iconRes, String content, String title) {
        setContentView(R.layout.dialog_permission_float);
        ((ImageView) findViewById(R.id.iv_permission_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) findViewById(R.id.tv_permission_content)).setText(content);
        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void finish() {
        dismiss();
    }
}
