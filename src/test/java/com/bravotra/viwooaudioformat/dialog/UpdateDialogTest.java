/*
 * Shows UpdateDialog over a bare Activity and checks what it displays and which callbacks its
 * buttons fire. Each press calls its button's callback and then finishDialog, in that order, and
 * calls records the sequence. A forced update hides both the cancel and confirm buttons and shows
 * is_forever_update instead, whose press counts as confirm.
 */
package com.bravotra.viwooaudioformat.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bravotra.viwooaudioformat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    /**
     * Shared by every dialog in one test, so it is cleared between two show calls.
     */
    private final List<String> calls = new ArrayList<>();

    private Dialog show(boolean forced) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The notes hold a literal backslash followed by n, which the dialog must turn into a real
        // newline, as the first test asserts.
        new UpdateDialog(activity, "V2.1.0", "1.修复问题\\n2.优化体验", forced, new UpdateDialog.CallBack() {
            @Override public void finishDialog() { calls.add("finish"); }
            @Override public void clickCertain() { calls.add("certain"); }
            @Override public void clickCancel() { calls.add("cancel"); }
        }).showGeneraDialog();
        // The dialog is taken from ShadowDialog's record of the latest one shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsVersionAndNotesAndButtonsCallBack() {
        Dialog dialog = show(false);
        assertEquals("V2.1.0", ((TextView) dialog.findViewById(R.id.build_version)).getText().toString());
        assertEquals("1.修复问题\n2.优化体验", ((TextView) dialog.findViewById(R.id.tv_upgrade_content)).getText().toString());
        // A non-forced update keeps the forced button hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.is_forever_update).getVisibility());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertEquals(List.of("cancel", "finish"), calls);
        // Cancel also dismisses the dialog.
        assertFalse(dialog.isShowing());

        calls.clear();
        dialog = show(false);
        dialog.findViewById(R.id.certain_button).performClick();
        assertEquals(List.of("certain", "finish"), calls);
    }

    @Test
    public void forcedUpdateShowsNoCancel() {
        Dialog dialog = show(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.certain_button).getVisibility());
        dialog.findViewById(R.id.is_forever_update).performClick();
        assertEquals(List.of("certain", "finish"), calls);
    }
}
