/*
 * Records through ActivityRecordNew while ShadowAudioRecord feeds it a generated tone, then checks
 * the WAV it saves and the pages that follow. setUp creates one AudioRecordServiceNew and
 * registers its binder for bindService, so every page built in a test binds to that same service.
 * The tone source counts the samples it feeds while not paused in toneFed, and the test thread
 * flips paused, so the byte count of the saved WAV can be checked against what went in. A separate
 * test mixes two hand-written PCM files through UtilRecorder.
 */
package com.bravotra.viwooaudioformat.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Support;
import com.bravotra.viwooaudioformat.Utils.UtilRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecordNewTest {
    /** What the microphone hears while the page is paused; it must never reach the WAV. */
    private static final short PAUSED_SAMPLE = 30000;
    /**
     * Written by the test thread and read by the recording thread on each read, so it is volatile.
     */
    private volatile boolean paused;
    /**
     * Counts samples, not bytes, fed while not paused; the recording thread adds and the test
     * thread reads, so it is atomic.
     */
    private final AtomicLong toneFed = new AtomicLong();
    /**
     * Keeps its value across reads, so the sine runs on without a break between reads.
     */
    private int phase;
    private Application app;
    private ActivityController<ActivityRecordNew> page;

    @Before
    public void setUp() {
        // A 440 Hz tone at real-time pace (16-bit mono, 44.1 kHz).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                boolean quiet = paused;
                // Writes each 16-bit sample little-endian, low byte first; with an odd size the
                // last byte is left unwritten.
                for (int i = 0; i + 1 < size; i += 2) {
                    // The tone never goes past 8000, while a paused sample is 30000, so any paused
                    // sample in the WAV pushes its peak out of range.
                    short s = quiet ? PAUSED_SAMPLE : (short) (8000 * Math.sin(2 * Math.PI * 440 * phase++ / 44100.0));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                if (!quiet) {
                    toneFed.addAndGet(size / 2);
                }
                try {
                    // 44100 samples of 2 bytes make 88200 bytes per second, about 88 per
                    // millisecond, so a 2048-byte read sleeps 23 ms, close to real time.
                    Thread.sleep(size / 88);
                } catch (InterruptedException ignored) {
                }
                // Every read is reported as filled in full.
                return size;
            }
        });
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The service is created here, and its binder is returned to every bindService for its
        // component, so pages built later in a test share it.
        AudioRecordServiceNew service = Robolectric.buildService(AudioRecordServiceNew.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioRecordServiceNew.class), service.onBind(null));
        // The controller is kept so tearDown can destroy the page and the notification test can
        // deliver a new intent.
        page = Robolectric.buildActivity(ActivityRecordNew.class).setup();
        // Lets the bind and other posted start-up work finish before a test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startMicrophone() {
        page.get().findViewById(R.id.btn_record_start).performClick();
        // The start button opens a dialog that asks for the source, and the microphone is chosen
        // from it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_type_microphone).performClick();
    }

    @After
    public void tearDown() {
        page.destroy();
        // The tone source is removed so it does not carry into later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void pausedTakeIsSavedAsOneWavAndListed() throws Exception {
        ActivityRecordNew activity = page.get();
        startMicrophone();
        Thread.sleep(400);
        activity.findViewById(R.id.btn_record_pause).performClick();
        long fedBeforePause = toneFed.get();
        // For 300 ms the source feeds 30000-valued samples, which the page must not record.
        paused = true;
        Thread.sleep(300);
        paused = false;
        activity.findViewById(R.id.btn_record_start).performClick();
        Thread.sleep(400);
        activity.findViewById(R.id.btn_record_save).performClick();

        Intent[] started = {null};
        // Polls for the started intent; the array lets the lambda keep what it took, since taking
        // the intent also removes it.
        Support.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent listen = started[0];
        assertEquals(NewListenActivity.class.getName(), listen.getComponent().getClassName());
        // APPSelectData's list holds exactly one entry, the saved take.
        assertEquals(1, APPSelectData.getInstance().getFormatSongList().size());
        FormatBean bean = APPSelectData.getInstance().getFormatSongList().get(0);

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(bean.getPath()).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The header is taken as the standard 44 bytes, and all the rest is sample data.
        int dataLength = wav.limit() - 44;
        assertEquals("RIFF", new String(wav.array(), 0, 4));
        // The RIFF size at offset 4 is 36 plus the data length; offsets 20, 22, 24 and 34 give PCM
        // format 1, mono, 44100 Hz and 16 bits, and offset 40 gives the data length.
        assertEquals(36 + dataLength, wav.getInt(4));
        assertEquals("WAVE", new String(wav.array(), 8, 4));
        assertEquals(1, wav.getShort(20));
        assertEquals(1, wav.getShort(22));
        assertEquals(44100, wav.getInt(24));
        assertEquals(16, wav.getShort(34));
        assertEquals("data", new String(wav.array(), 36, 4));
        assertEquals(dataLength, wav.getInt(40));
        // Every sample of both recording stretches is in, the reads in flight at the pause and the stop too; the pause is not.
        long readSize = 2048;
        // The WAV holds exactly as many samples as the tone fed, so no tone sample was lost and
        // none was added.
        assertEquals(toneFed.get(), dataLength / 2);
        // More than one read's worth went in after the pause, so the second recording stretch is
        // in the file.
        assertTrue(toneFed.get() > fedBeforePause + readSize);
        int peak = 0;
        for (int i = 44; i < wav.limit(); i += 2) {
            peak = Math.max(peak, Math.abs(wav.getShort(i)));
        }
        // One cycle at 440 Hz is about 100 samples, so some sample lies within half a step of the
        // crest and reaches about 7996; a paused 30000 would break the upper bound.
        assertTrue("peak " + peak, peak > 7900 && peak <= 8000);
        assertTrue(activity.isFinishing());
        // The listen page lists it.
        RecyclerView list = Robolectric.buildActivity(NewListenActivity.class, listen).setup().get().findViewById(R.id.nl_rv_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bean.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.md_audio_name)).getText().toString());
    }

    @Test
    public void aNewTakeOnTheSameServiceRecords() throws Exception {
        startMicrophone();
        Thread.sleep(200);
        page.get().findViewById(R.id.btn_record_save).performClick();
        Support.waitFor(() -> page.get().isFinishing());
        // The second page binds to the same service as the first, finished page.
        ActivityRecordNew again = Robolectric.buildActivity(ActivityRecordNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        long fed = toneFed.get();
        again.findViewById(R.id.btn_record_start).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_type_microphone).performClick();
        Thread.sleep(300);
        // New samples were fed, so a second take on the reused service is recording.
        assertTrue(toneFed.get() > fed);
        again.findViewById(R.id.btn_record_pause).performClick();
    }

    @Test
    public void notificationTapPausesThroughTheRecordPage() throws Exception {
        startMicrophone();
        Thread.sleep(200);
        // Sends the RECORD broadcast, and the app answers by starting ActivityRecordNew with
        // notify_pause_record set to true.
        app.sendBroadcast(new Intent("com.bravotra.viwooaudioformat.Function.RECORD"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityRecordNew.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("notify_pause_record", false));

        // The intent goes to the page already open, which pauses recording.
        page.newIntent(started);
        long fed = toneFed.get();
        Thread.sleep(200);
        // Not one sample was read during the 200 ms, and the state text reads "paused".
        assertEquals(fed, toneFed.get());
        assertEquals("已暂停", ((TextView) page.get().findViewById(R.id.tv_record_state)).getText().toString());
    }

    @Test
    public void mixAddsBothTakesWithClippingAndAnEmptyTakeFails() throws Exception {
        // The microphone take has 3 samples and the system take has 2.
        write(new File(UtilRecorder.CACHE_PCM_DIC, "record_microphone.pcm"), 1000, 30000, -30000);
        write(new File(UtilRecorder.CACHE_PCM_DIC, "record_system.pcm"), 500, 10000);
        // The mix must report no error at all.
        UtilRecorder.EventCallback failOnError = message -> { throw new AssertionError(message); };
        String name = UtilRecorder.getInstance().PCMToWAV(true, UtilRecorder.TYPE_MIX, failOnError);

        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(new File(UtilRecorder.CACHE_WAV_DIC, name).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(44 + 6, wav.limit());
        // 1000+500 gives 1500, 30000+10000 is clipped to 32767, and -30000 has nothing to add, so
        // the output is as long as the longer take: 6 bytes after the header.
        assertEquals(1500, wav.getShort(44));
        assertEquals(Short.MAX_VALUE, wav.getShort(46));
        assertEquals(-30000, wav.getShort(48));
        // Mixing deletes the system take's PCM file.
        assertFalse(new File(UtilRecorder.CACHE_PCM_DIC, "record_system.pcm").exists());

        String[] error = new String[1];
        // With record_system.pcm gone, a system-only conversion returns null and reports a message
        // through the callback.
        assertNull(UtilRecorder.getInstance().PCMToWAV(true, UtilRecorder.TYPE_SYSTEM, message -> error[0] = message));
        assertNotNull(error[0]);
    }

    private static void write(File file, int... samples) throws Exception {
        // Writes 16-bit little-endian samples, the layout the WAV data uses, replacing any
        // existing file.
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int s : samples) {
            buffer.putShort((short) s);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
    }
}
