/*
 * Builds ActivityMain under Robolectric, taps its tiles and reads the intent each tap starts,
 * checking the target class and the int extra "status". The result of a tap depends on the
 * all-files-access app-op set through Support.allFilesAccess before the activity is created. A
 * refused grant is kept in the "userdata" shared preferences, and this changes what the next tap
 * does.
 */
package com.bravotra.viwooaudioformat.Fragment;

import static com.bravotra.viwooaudioformat.Support.allFilesAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.bravotra.viwooaudioformat.ActivityMain;
import com.bravotra.viwooaudioformat.AppPay.ActivityNewPay;
import com.bravotra.viwooaudioformat.Function.VideoSelectActivity;
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity;
import com.bravotra.viwooaudioformat.Other.FloatDialogActivity;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.parse.ParseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {

    /**
     * Idles the main looper so work posted by the click runs, then takes the next started intent,
     * which is null when the tap started nothing.
     */
    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertPage(Intent intent, Class<?> page, int status) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // -1 stands for no "status" extra on the intent.
        assertEquals(status, intent.getIntExtra("status", -1));
    }

    @Test
    public void eachTileOpensItsPageWithItsStatus() throws Exception {
        // Access is allowed and the file models/demucs.pt already exists under the files dir,
        // holding three bytes, before ActivityMain is created.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        File model = new File(RuntimeEnvironment.getApplication().getFilesDir(), "models/demucs.pt");
        model.getParentFile().mkdirs();
        Files.write(model.toPath(), new byte[]{1, 2, 3});
        Activity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        // The banner and the two audio tiles open NewAudioSelectActivity with statuses 3, 6 and 7,
        // and the two video tiles open VideoSelectActivity with 8 and 9.
        assertPage(tap(activity, R.id.banner), NewAudioSelectActivity.class, 3);
        assertPage(tap(activity, R.id.ll_audio_get_voice), NewAudioSelectActivity.class, 6);
        assertPage(tap(activity, R.id.ll_audio_get_acc), NewAudioSelectActivity.class, 7);
        assertPage(tap(activity, R.id.ll_video_get_voice), VideoSelectActivity.class, 8);
        assertPage(tap(activity, R.id.ll_video_get_acc), VideoSelectActivity.class, 9);
        // These tiles and the try button start their pages without any "status" extra.
        assertPage(tap(activity, R.id.ll_get_audio), VideoSelectActivity.class, -1);
        assertPage(tap(activity, R.id.ll_share_video), ParseVideoActivity.class, -1);
        assertPage(tap(activity, R.id.main_try_button_layout), ActivityNewPay.class, -1);
    }

    @Test
    public void aRefusedAllFilesAccessIsRememberedAndTheNextTapShowsTheSettingsDialog() {
        // With the app-op refused, the banner asks for the grant instead of opening its page.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Activity activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Intent settings = tap(activity, R.id.banner);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // After 600 ms of main-looper time, FloatDialogActivity is started on top of the settings
        // screen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(FloatDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Cancelling the settings screen stores all_refuse as true in the "userdata" preferences.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSharedPreferences("userdata", Context.MODE_PRIVATE).getBoolean("all_refuse", false));

        // Once all_refuse is stored, the next banner tap starts no activity and shows a dialog
        // instead.
        assertEquals(null, tap(activity, R.id.banner));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
