/*
 * Drives SetNewPathActivity against a fresh Room database. The test waits for the 12 app rows,
 * taps the first row to launch the folder picker, and feeds back a picked tree URI. It then checks
 * that only that row's music_path changes to the mapped storage path. Confirming the reset dialog
 * brings the default path back. Row values are read straight from the database through the DAO,
 * not from the views.
 */
package com.bravotra.viwooaudioformat.Other;

import static com.bravotra.viwooaudioformat.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.AppDatabase;
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicAppEntity;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SetNewPathActivityTest {

    @Before
    public void freshDatabase() throws Exception {
        // Clears AppDatabase's cached instance so this test's application gets its own database,
        // not one opened by an earlier test.
        Support.resetDatabase();
    }

    @Test
    public void pickedFolderReplacesThatAppsPathAndResetRestoresDefaults() throws Exception {
        SetNewPathActivity activity = Robolectric.buildActivity(SetNewPathActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_musicPath);
        // The adapter is filled asynchronously, so the test pumps the main looper until all 12
        // rows are there.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        // Defaults are captured before any change so the reset can be compared against them.
        String kugouDefault = row(activity, 9).getMusic_path();
        String liteDefault = row(activity, 10).getMusic_path();

        // Sorted by sort: the first row is 酷狗 (id 9); the picker's request code is that id.
        Support.clickRow(list, 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The request code is the row's id, which is how the result handler finds the row to
        // update; the first row in sort order has id 9.
        assertEquals(9, picker.requestCode);

        // Once URL-decoded, %3A and %2F are ':' and '/', so the document id is primary: plus a
        // folder under Music; the activity must map primary to /storage/emulated/0.
        Intent result = new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AMusic%2FKugou"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        waitFor(() -> "/storage/emulated/0/Music/Kugou".equals(row(activity, 9).getMusic_path()));
        // Row 10 keeps its default, which shows the update touched only the id given as request
        // code.
        assertEquals(liteDefault, row(activity, 10).getMusic_path());

        activity.findViewById(R.id.tv_reset).performClick();
        // The right button of the three-style dialog confirms here; the success toast marks that
        // the asynchronous reset write has finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightBtn_threeStyle).performClick();
        waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kugouDefault, row(activity, 9).getMusic_path());
    }

    // Room refuses the main thread, so the test reads the rows on a worker.
    private static MusicAppEntity row(Activity activity, int id) throws Exception {
        // A new single-thread executor per call; get() blocks the test thread until the DAO query
        // returns.
        List<MusicAppEntity> all = Executors.newSingleThreadExecutor().submit(
                () -> AppDatabase.Companion.getDatabase(activity).musicAppDao().getAllMusicAppsSync()).get();
        // Linear search by id over all rows; a missing id fails the test.
        for (MusicAppEntity e : all) if (e.getId() == id) return e;
        throw new AssertionError("no row " + id);
    }
}
