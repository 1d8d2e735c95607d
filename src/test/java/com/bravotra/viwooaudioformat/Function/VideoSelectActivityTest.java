/*
 * Drives VideoSelectActivity end to end. setUp renders two two-second videos with ffmpeg into the
 * cache, adds them to Support.MEDIA, registers Support.MediaStoreStub under the "media" authority
 * and grants all-files access. The helper extract selects every row, overrides the sample rate and
 * channel settings, starts the batch and runs the recorded service by hand. It then polls until
 * the page opens NewListenActivity, and the tests check the outputs in APPSelectData with ffprobe
 * and ffmpeg. The search test goes through VideoSearchActivity and checks that its picks and
 * select-all changes show up in the select page's count while both pages are alive.
 */
package com.bravotra.viwooaudioformat.Function;

import static com.bravotra.viwooaudioformat.Support.MEDIA;
import static com.bravotra.viwooaudioformat.Support.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.R;
import com.bravotra.viwooaudioformat.Support;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The video jobs: videos made by ffmpeg, listed through the stand-in MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectActivityTest {
    @Before
    public void setUp() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "videos");
        dir.mkdirs();
        // MEDIA is a static list, so it is emptied first and then holds exactly these two files.
        MEDIA.clear();
        for (String name : new String[]{"alpha_clip.mp4", "beta_clip.mp4"}) {
            File f = new File(dir, name);
            // stereo with different channels, so the accompaniment (what differs) is not silent
            Support.ffmpeg("-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=2",
                    "-f", "lavfi", "-i", "aevalsrc=sin(440*2*PI*t)|sin(660*2*PI*t):d=2",
                    "-c:v", "mpeg4", "-c:a", "aac", "-shortest", f.getAbsolutePath());
            MEDIA.add(f);
        }
        // "media" is the MediaStore authority, so the page's media queries reach the stub.
        Robolectric.setupContentProvider(Support.MediaStoreStub.class, "media");
        Support.allFilesAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Picks every video, Next, the settings, Next; runs the started service; returns the listen page's intent. */
    static Intent extract(Intent start, Class<? extends android.app.Service> service) throws Exception {
        VideoSelectActivity activity = Robolectric.buildActivity(VideoSelectActivity.class, start).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv_video);
        // One click per entry in MEDIA, which assumes the list shows exactly one row per file in
        // MEDIA.
        for (int i = 0; i < MEDIA.size(); i++) {
            clickRow(rv, i);
        }
        assertEquals("已选：" + MEDIA.size() + "个", ((TextView) activity.findViewById(R.id.select_video)).getText().toString());
        activity.findViewById(R.id.btn_video_next).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.output_setting_view).getVisibility());
        ((TextView) activity.findViewById(R.id.tv_sample)).setText("22050Hz");
        ((TextView) activity.findViewById(R.id.tv_channel)).setText("单声道");
        activity.findViewById(R.id.btn_video_next).performClick();

        // The recorded start must name the expected class: FormatChangeService without a status,
        // and SeparateService for status 9.
        Intent serviceIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(service, serviceIntent).create().startCommand(0, 1);
        // Polls for up to 1200 × 100 ms = 120 s; each round idles the main looper so posted
        // results run, then looks for a started activity.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                assertEquals(NewListenActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the listen page never opened");
    }

    /**
     * Prints one CSV line per stream (type, sample rate, channels), so an audio-only mono 22050 Hz
     * file gives exactly "audio,22050,1"; a video stream would add a line.
     */
    static String probe(String path) throws Exception {
        return Support.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,sample_rate,channels",
                "-of", "csv=p=0", path).trim();
    }

    @Test
    public void noStatusGivesTheVideosAudioWithTheChosenSettings() throws Exception {
        // A plain intent with no status selects the audio-extraction path.
        Intent listen = extract(new Intent(), FormatChangeService.class);
        assertEquals("视频提取音频", listen.getStringExtra("function_name"));
        assertEquals(".mp3", listen.getStringExtra("audio_format"));
        List<FormatBean> outs = APPSelectData.getInstance().getFormatSongList();
        assertEquals(2, outs.size());
        for (FormatBean out : outs) {
            assertTrue(out.getPath(), out.getPath().endsWith(".mp3"));
            // audio only, 22050 Hz, one channel
            assertEquals("audio,22050,1", probe(out.getPath()));
        }
    }

    @Test
    public void status9GivesAnAccompanimentFile() throws Exception {
        // the separation model is in place (VocalModelFileUtilTest covers its download)
        File model = new File(RuntimeEnvironment.getApplication().getFilesDir(), "models/demucs.pt");
        model.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(model)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        // List.remove(int) drops beta_clip.mp4, so exactly one video is separated.
        MEDIA.remove(1);
        Intent listen = extract(new Intent().putExtra("status", 9), SeparateService.class);
        assertEquals("extract_acc", listen.getStringExtra("function_name"));
        List<FormatBean> outs = APPSelectData.getInstance().getFormatSongList();
        assertEquals(1, outs.size());
        assertTrue(outs.get(0).getName(), outs.get(0).getName().contains("提取背景音乐"));
        assertEquals("audio,22050,1", probe(outs.get(0).getPath()));
        // the mono downmix keeps the accompaniment: not silent
        String volume = Support.run("ffmpeg", "-i", outs.get(0).getPath(), "-af", "volumedetect", "-f", "null", "-");
        // (?s) lets .* span lines, so the whole text is replaced by the captured number; if the
        // pattern is missing, the text stays as it was and parseDouble throws.
        double mean = Double.parseDouble(volume.replaceAll("(?s).*mean_volume: (-?[0-9.]+) dB.*", "$1"));
        // A mean above −40 dB is taken as not silent.
        assertTrue(volume, mean > -40);
    }

    @Test
    public void searchFindsOneVideoAndItsPickReachesTheSelectPage() {
        VideoSelectActivity select = Robolectric.buildActivity(VideoSelectActivity.class).setup().get();
        select.findViewById(R.id.search_btn).performClick();
        // The search button opens VideoSearchActivity; the select page stays alive so its count
        // can be read after picks made in search.
        Intent intent = shadowOf(select).getNextStartedActivity();
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class, intent).setup().get();
        TextView input = search.findViewById(R.id.et_easy_search);
        View start = search.findViewById(R.id.start_easy_search_btn);

        input.setText("");
        start.performClick();
        // An empty query gives only a toast.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("nothing");
        start.performClick();
        assertEquals("没有找到“nothing”相关文件", ((TextView) search.findViewById(R.id.tv_search_status)).getText().toString());

        input.setText("alp");
        // the keyboard's search key
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = search.findViewById(R.id.searchContent);
        // "alp" matches only alpha_clip.mp4.
        assertEquals(1, rv.getAdapter().getItemCount());
        clickRow(rv, 0);
        TextView count = select.findViewById(R.id.select_video);
        // The pick in search updates the select page's count directly, before search is finished.
        assertEquals("已选：1个", count.getText().toString());

        // a later search shows the pick already made; select all adds the rest, again removes all
        input.setText("clip");
        start.performClick();
        // "clip" matches both videos, including the one already picked.
        assertEquals(2, rv.getAdapter().getItemCount());
        TextView all = search.findViewById(R.id.tv_search_select_all);
        assertEquals("全选", all.getText().toString());
        all.performClick();
        assertEquals("已选：2个", count.getText().toString());
        assertEquals("取消全选", all.getText().toString());
        all.performClick();
        // With nothing selected, the count label shows the prompt text instead of a count.
        assertEquals("请选择视频文件", count.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.tv_easy_search_finish).getVisibility());
    }
}
