/*
 * Holds a context and a GeneralDialog that subclasses create. Showing and closing do nothing until
 * initDialog has set generalDialog.
 */
package com.xiaosu.library_dialog.dialog;

import android.content.Context;

/**
 * Base of the app's dialogs: a subclass builds its GeneralDialog in initDialog() (usually from its
 * constructor, after its own fields are set), then shows and closes it through the methods below.
 */
public abstract class CommonDialog {
    protected Context context;
    protected GeneralDialog<?> generalDialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public abstract void initDialog();

    public void showGeneraDialog() {
        if (generalDialog != null) {
            generalDialog.show();
        }
    }

    /**
     * GeneralDialog.dismiss itself skips a dialog that is not showing, so a second call does
     * nothing.
     */
    public void finishGeneraDialog() {
        if (generalDialog != null) {
            generalDialog.dismiss();
        }
    }
}
