/*
 * Tests SetPathActivity's preference-backed path for one app. The label starts as
 * UtilsSystem.changeText of the default path, and the set button launches the folder picker with
 * request code 12. A returned tree URI is stored under KW_MUSIC_PATH in the userdata preferences
 * and shown in its display form. Confirming reset through the dialog's left button writes the
 * default back. Everything here happens synchronously, so no waiting is needed.
 */
package com.bravotra.viwooaudioformat.Other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Utils.UtilsSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetPathActivityTest {

    @Test
    public void pickedFolderIsStoredUnderItsKeyAndShownThenResetRestoresDefaults() {
        SetPathActivity activity = Robolectric.buildActivity(SetPathActivity.class).setup().get();
        TextView kuwo = activity.findViewById(R.id.tv_kw_music_path);
        assertEquals(UtilsSystem.changeText(AppAudioPath.KuWoMusicPath), kuwo.getText().toString());

        activity.findViewById(R.id.tv_set_kw_music).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // 12 is the request code this button uses, and the result handler relies on it to choose
        // the preference key.
        assertEquals(12, picker.requestCode);

        Intent result = new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AMusic%2FKuwo"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);

        // The stored value is a file path, while the label shows 内部存储 in place of
        // /storage/emulated/0.
        String stored = activity.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("KW_MUSIC_PATH", null);
        assertEquals("/storage/emulated/0/Music/Kuwo", stored);
        assertEquals("内部存储/Music/Kuwo", kuwo.getText().toString());

        activity.findViewById(R.id.tv_reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog the left button is the confirming one, and reset takes effect without
        // waiting.
        dialog.findViewById(R.id.dialog_leftBtn_threeStyle).performClick();
        assertEquals(AppAudioPath.KuWoMusicPath,
                activity.getSharedPreferences("userdata", Context.MODE_PRIVATE).getString("KW_MUSIC_PATH", null));
        assertEquals(UtilsSystem.changeText(AppAudioPath.KuWoMusicPath), kuwo.getText().toString());
    }
}
