package com.bravotra.viwooaudioformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.MediaColumns;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.AppDatabase;
import com.bravotra.viwooaudioformat.Login.BeanUserInfo;
import com.bravotra.viwooaudioformat.Login.ILogin;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitManage;
import com.bravotra.viwooaudioformat.Login.Retrofit.RetrofitOKHttp;
import com.bravotra.viwooaudioformat.Productservice.ProServiceInfo;
import com.bravotra.viwooaudioformat.Utils.UtilsUrlParam;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests do as the host: wait on the main looper, run ffmpeg, storage, the media library, the stand-in server. */
public class Support {
    /** Idles the main looper until done holds, for at most 60 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms; the condition is checked before any idling, so a condition already
        // true returns at once.
        for (long end = System.currentTimeMillis() + 60_000; !done.call(); Thread.sleep(20)) {
            // Failing here instead of looping keeps a stuck test from hanging the build.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs every message now due on the main looper, which is where posted results
            // and callbacks arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the command, asserts it ends well and returns what it printed. */
    public static String run(String... cmd) throws Exception {
        // stderr is merged into stdout so one read drains the process; reading two separate pipes
        // one after the other could block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The output is the assertion message, so a non-zero exit shows what the tool printed.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    public static String ffmpeg(String... args) throws Exception {
        // -v error limits output to errors and -y overwrites an existing output file, so reruns
        // into the same paths never wait on a prompt.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        return run(cmd.toArray(new String[0]));
    }

    /** An external storage with all-files access in the given mode (Environment reads the first external dir and the app op). */
    public static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        // mode is an AppOpsManager mode such as MODE_ALLOWED, set for this app's uid and package
        // only.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Lays the list out on a 1000x2000 screen and taps the row. */
    public static void clickRow(RecyclerView rv, int position) {
        // Children exist only after an explicit measure and layout; the 1000x2000 px bounds decide
        // how many rows get laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        // getChildAt indexes attached children, which matches the adapter position only while the
        // list is unscrolled and the row fits in the 2000 px height.
        rv.getChildAt(position).performClick();
    }

    /** The files the media library holds. */
    public static final List<File> MEDIA = new ArrayList<>();

    /** The host has no media database: this provider answers MediaStore audio and video queries with {@link #MEDIA}. */
    public static class MediaStoreStub extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor has exactly the requested columns; selection, arguments and sort order
            // are ignored, so every query returns all of MEDIA in list order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : MEDIA) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    switch (projection[i]) {
                        // indexOf returns the first match, so a file added twice gets the same id
                        // in both rows.
                        case MediaColumns._ID: row[i] = (long) MEDIA.indexOf(f); break;
                        // Strips only the last extension: a.b.wav gives a.b, and a name without a
                        // dot stays whole.
                        case MediaColumns.TITLE: row[i] = f.getName().replaceFirst("\\.[^.]*$", ""); break;
                        case MediaColumns.DISPLAY_NAME: row[i] = f.getName(); break;
                        case MediaColumns.DATA: row[i] = f.getPath(); break;
                        case MediaColumns.SIZE: row[i] = f.length(); break;
                        // Every entry reports 2000 ms, whatever the file holds.
                        case MediaColumns.DURATION: row[i] = 2000L; break;
                        // lastModified is in milliseconds, while MediaStore dates are in seconds.
                        case MediaColumns.DATE_MODIFIED: row[i] = f.lastModified() / 1000; break;
                        // Every other requested column, MIME type included, reads back as the text
                        // audio/wav.
                        default: row[i] = "audio/wav";
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Drops AppDatabase's singleton, which may still hold the database of an earlier test's application. */
    public static void resetDatabase() throws Exception {
        // setAccessible lets the static field be written whatever its visibility; once it is null,
        // the next getDatabase builds a database for the current application.
        Field instance = AppDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The stand-in server over the folder on a free port, every base URL of the app on it; a signed-out user, no config. */
    public static StandInServer startServer(File folder) throws IOException {
        // Port 0 takes any free port, so repeated runs do not collide; server.url() gives the
        // chosen address.
        StandInServer server = StandInServer.start(folder, 0);
        // Chained assignment: all three base URLs become server.url().
        APPInfo.AppID.urlBase = APPInfo.AppID.dataPbeBase = APPInfo.AppID.wssBase = server.url();
        // wc_exchange holds a full endpoint, not a base, so the path is appended here.
        APPInfo.AppID.wc_exchange = server.url() + "/exchange/index";
        BeanUserInfo.getInstance().resetUser();
        // An empty JSONObject drops any config loaded by an earlier test.
        ProServiceInfo.getInstance().setConfig(new JSONObject());
        return server;
    }

    public static StandInServer startServer() throws IOException {
        // Serves from a new empty temp folder, so no resources are available until a test writes
        // some.
        return startServer(Files.createTempDirectory("standin").toFile());
    }

    /** Signs in through the stand-in (an ordinary user). */
    public static void login(String phone) throws Exception {
        boolean[] done = {false};
        // Only success ends the wait; an error or timeout callback leaves done false, and waitFor
        // then fails after 60 s.
        RetrofitOKHttp.LoginHttp(RetrofitManage.getInstance().GetUserDataService(), UtilsUrlParam.newLoginParam(phone), new ILogin.GetUserDataCallBack() {
            public void success() { done[0] = true; }
            public void overTime() { }
            public void error(String message) { }
        });
        waitFor(() -> done[0]);
    }
}
