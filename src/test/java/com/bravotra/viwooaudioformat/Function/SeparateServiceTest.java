/*
 * Runs the vocal and accompaniment separation batch under Robolectric. setUp writes small model
 * and mask files into a temporary "res" tree and serves that tree through Support.startServer.
 * Each test selects songs in the shared APPSelectData singleton and starts the batch, either from
 * the select page or through MyApplication.startSeparate. It then runs the recorded
 * SeparateService by hand, because Robolectric records service starts without running them. The
 * helper separate installs a ChangeStatusReceiver callback that records each song's start position
 * and the final success flag, and it can cancel the batch from inside that callback. Results are
 * read from the singleton's format list and by decoding them with ffmpeg.
 */
package com.bravotra.viwooaudioformat.Function;

import static com.bravotra.viwooaudioformat.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bravotra.standin.StandInServer;
import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Bean.SongBean;
import com.bravotra.viwooaudioformat.Function.audioselect.ui.activity.NewAudioSelectActivity;
import com.bravotra.viwooaudioformat.MyApplication;
import com.bravotra.viwooaudioformat.Support;
import com.bravotra.viwooaudioformat.Utils.KgmMaskFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeparateServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StandInServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Singleton shared with the code under test, so pick clears its selection before adding songs.
     */
    private final APPSelectData data = APPSelectData.getInstance();
    /**
     * Filled by the callback in separate with each song's loop position; cancelStopsTheBatch
     * compares it with the list holding only 0.
     */
    private final List<Integer> started = new ArrayList<>();
    /**
     * Set only by the cancel test, so that the first song's start callback calls
     * SeparateService.cancelSeparate.
     */
    private boolean cancelAtFirstSong;

    @Before
    public void setUp() throws Exception {
        // The model and mask folders share the parent "res", and that parent is what the server
        // serves; withoutTheModelNoSongIsSeparated deletes the file written here to make the batch
        // fail.
        File mark = tmp.newFolder("res", "APP人声分离模型_2026.04.30");
        Files.write(new File(mark, "demucs.pt").toPath(), new byte[]{1, 2, 3});
        File kgm = tmp.newFolder("res", "APP酷狗KGM掩码文件_V2");
        Files.write(new File(kgm, "kgm_mask_v2.bin").toPath(), new byte[]{4, 5});
        // A new server per test, stopped in tearDown.
        server = Support.startServer(mark.getParentFile());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A stereo clip: 440 Hz the same on both channels, 1000 Hz opposite on the two. */
    private File clip(String name) throws Exception {
        // Left is 0.4·sin440 + 0.3·sin1000 and right is 0.4·sin440 − 0.3·sin1000, so L+R =
        // 0.8·sin440 and L−R = 0.6·sin1000: the mid carries only the 440 Hz tone and the side only
        // the 1000 Hz tone.
        File f = new File(tmp.getRoot(), name);
        Support.ffmpeg("-f", "lavfi", "-i",
                "aevalsrc=0.4*sin(2*PI*440*t)+0.3*sin(2*PI*1000*t)|0.4*sin(2*PI*440*t)-0.3*sin(2*PI*1000*t):s=44100:d=1", f.getPath());
        return f;
    }

    /** Energy of what the channels share (L+R) and of what differs (L-R). */
    private static double[] midSide(String path) throws Exception {
        // Decodes any input to signed 16-bit little-endian stereo on stdout; a mono file comes out
        // with two equal channels.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", path, "-f", "s16le", "-ac", "2", "-").start();
        byte[] pcm;
        try (InputStream in = p.getInputStream()) {
            pcm = in.readAllBytes();
        }
        // The stream is read to its end first, and a nonzero exit fails the test rather than
        // returning energies of a cut-off decode.
        assertEquals(0, p.waitFor());
        double mid = 0, side = 0;
        // Each frame is 4 bytes (left low, left high, right low, right high); the i + 3 bound
        // drops a trailing partial frame.
        for (int i = 0; i + 3 < pcm.length; i += 4) {
            // The low byte is masked to 0..255, and the short cast restores the 16-bit sign; for
            // example, bytes 0x00 then 0x80 give −32768.
            int l = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            int r = (short) ((pcm[i + 2] & 0xFF) | (pcm[i + 3] << 8));
            // The cast comes before the multiply, because l + r reaches ±65536 and its square
            // (about 4.3e9) would overflow an int.
            mid += (double) (l + r) * (l + r);
            side += (double) (l - r) * (l - r);
        }
        return new double[]{mid, side};
    }

    private void pick(File... inputs) {
        data.clearSelectSongs();
        for (File f : inputs) {
            data.addSelectSong(new SongBean(f.getName(), f.getPath(), 1000, "2026-01-01", f.lastModified()));
        }
    }

    /**
     * Pops the intent recorded when the batch was started; startCommand(0, 1) then runs
     * onStartCommand with flags 0 and start id 1.
     */
    private void runService() {
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(SeparateService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theVocalsTileGivesAVocalsFileOnTheListenPage() throws Exception {
        Support.allFilesAccess(AppOpsManager.MODE_ALLOWED);
        pick(clip("song.wav"));
        // Status 6 is the status that separate(6, …) uses below, and it produces the vocals
        // output.
        NewAudioSelectActivity page = Robolectric.buildActivity(NewAudioSelectActivity.class,
                new Intent(app, NewAudioSelectActivity.class).putExtra("status", 6).putExtra("isFileInput", true)).setup().get();
        // The first Next shows the output settings; the second Next starts the batch.
        page.getBinding().btnVideoNext.performClick();
        waitFor(() -> page.getBinding().audioOutputSettingView.getRoot().getVisibility() == View.VISIBLE);
        // By the time the settings show, the V2 mask from the kgm folder served in setUp must be
        // reported present.
        assertTrue(KgmMaskFileUtil.isV2Exit(app));
        // Cleared so that the wait below ends only on the batch's closing toast.
        ShadowToast.reset();
        page.getBinding().btnVideoNext.performClick();
        runService();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("全部提取成功", ShadowToast.getTextOfLatestToast());
        // The output name keeps the input's base name "song" followed by the vocals suffix.
        assertTrue(new File(data.getFormatSongList().get(0).getPath()).getName().startsWith("song_提取人声_"));
        Intent listen = shadowOf(page).getNextStartedActivity();
        assertEquals(NewListenActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals("extract_vocal", listen.getStringExtra("function_name"));
    }

    /** Picks the files, starts the batch as the select page does and waits for its end. */
    private boolean separate(int status, File... inputs) throws Exception {
        pick(inputs);
        // A one-slot array lets the anonymous callback write the result; null means the batch has
        // not ended, which is what waitFor polls on.
        Boolean[] end = {null};
        ChangeStatusReceiver.setFormatStatusCallback(new ChangeStatusReceiver.FormatStatusCallback() {
            @Override
            public void finishChange(boolean isSuccessChange) {
                end[0] = isSuccessChange;
            }

            @Override
            public void showErrorHint() {
            }

            @Override
            public void startSaveHint() {
            }

            @Override
            public void updateProgress(int progress) {
            }

            @Override
            public void initTotal(int totalTime) {
            }

            @Override
            public void loopInitPosition(String songName, int loopPosition) {
                // One entry per song that starts; if cancelling works, the second song never adds
                // its position.
                started.add(loopPosition);
                if (cancelAtFirstSong) {
                    SeparateService.cancelSeparate();
                }
            }
        });
        // Status 6 gives the vocals output and 7 the accompaniment; the remaining arguments are
        // the format, bitrate, sample rate, channel label and volume.
        MyApplication.getInstance().startSeparate(status, ".mp3", "320kbps", "44100Hz", "双声道", "100");
        runService();
        waitFor(() -> end[0] != null);
        return end[0];
    }

    @Test
    public void vocalsKeepWhatTheChannelsShareAndAccompanimentWhatDiffers() throws Exception {
        File clip = clip("clip.wav");
        assertTrue(separate(6, clip));
        String vocals = data.getFormatSongList().get(0).getPath();
        assertTrue(vocals, vocals.contains("提取人声"));
        // The same clip is separated again for the accompaniment; get(0) is read after each run.
        assertTrue(separate(7, clip));
        String accompaniment = data.getFormatSongList().get(0).getPath();
        assertTrue(accompaniment, accompaniment.contains("提取背景音乐"));

        // each the same on its two channels: the vocals what the clip's channels share, the accompaniment what differs
        double[] in = midSide(clip.getPath());
        double[] v = midSide(vocals);
        double[] a = midSide(accompaniment);
        // Side energy under 1% of mid energy means each output is nearly identical on its two
        // channels.
        assertTrue(v[1] < v[0] * 0.01);
        assertTrue(a[1] < a[0] * 0.01);
        // If both vocal channels carry (L+R)/2 = 0.4·sin440, their mid is 0.8·sin440, the input's
        // mid, so the ratio is about 1 (within 0.1).
        assertEquals(1, v[0] / in[0], 0.1);
        // If both accompaniment channels carry (L−R)/2 = 0.3·sin1000, their mid is 0.6·sin1000,
        // the input's side, so this ratio is about 1 as well.
        assertEquals(1, a[0] / in[1], 0.1);
    }

    @Test
    public void withoutTheModelNoSongIsSeparated() throws Exception {
        // The model is removed from the served folder before the batch, so the batch must end
        // unsuccessfully with no results.
        new File(tmp.getRoot(), "res/APP人声分离模型_2026.04.30/demucs.pt").delete();
        assertFalse(separate(6, clip("a.wav")));
        assertTrue(data.getFormatSongList().isEmpty());
    }

    @Test
    public void cancelStopsTheBatch() throws Exception {
        cancelAtFirstSong = true;
        // Two songs, with a cancel as the first one starts: the batch fails, only position 0 is
        // recorded, and no output is listed.
        assertFalse(separate(6, clip("a.wav"), clip("b.wav")));
        assertEquals(List.of(0), started);
        assertTrue(data.getFormatSongList().isEmpty());
    }
}
