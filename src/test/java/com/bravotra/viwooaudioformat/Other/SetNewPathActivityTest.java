package com.bravotra.viwooaudioformat.Other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.AppDatabase;
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicAppEntity;
import com.bravotra.viwooaudioformat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SetNewPathActivityTest {

    @Before
    public void freshDatabase() throws Exception {
        // The singleton may still hold the database of an earlier test's application.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void pickedFolderReplacesThatAppsPathAndResetRestoresDefaults() throws Exception {
        SetNewPathActivity activity = Robolectric.buildActivity(SetNewPathActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_musicPath);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        String kugouDefault = row(activity, 9).getMusic_path();
        String liteDefault = row(activity, 10).getMusic_path();

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Sorted by sort: the first row is 酷狗 (id 9); the picker's request code is that id.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(9, picker.requestCode);

        Intent result = new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3AMusic%2FKugou"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        waitFor(() -> "/storage/emulated/0/Music/Kugou".equals(row(activity, 9).getMusic_path()));
        assertEquals(liteDefault, row(activity, 10).getMusic_path());

        activity.findViewById(R.id.tv_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rightBtn_threeStyle).performClick();
        waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(kugouDefault, row(activity, 9).getMusic_path());
    }

    // Room refuses the main thread, so the test reads the rows on a worker.
    private static MusicAppEntity row(Activity activity, int id) throws Exception {
        List<MusicAppEntity> all = Executors.newSingleThreadExecutor().submit(
                () -> AppDatabase.Companion.getDatabase(activity).musicAppDao().getAllMusicAppsSync()).get();
        for (MusicAppEntity e : all) if (e.getId() == id) return e;
        throw new AssertionError("no row " + id);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }
}
