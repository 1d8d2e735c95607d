package com.bravotra.viwooaudioformat.parse;

import static com.bravotra.viwooaudioformat.Support.ffmpeg;
import static com.bravotra.viwooaudioformat.Support.run;
import static com.bravotra.viwooaudioformat.Support.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bravotra.standin.sites.SitesStandIn;
import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.Function.FormatBean;
import com.bravotra.viwooaudioformat.Function.NewListenActivity;
import com.bravotra.viwooaudioformat.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 链接提取 end to end against SitesStandIn (names through the surefire hosts file, its certificate
 * through the surefire trust store). The test plays the host: it runs the service the page starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseVideoTest {
    private static SitesStandIn sites;
    private final List<Intent> statuses = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private ActivityController<ParseVideoActivity> page;
    private ServiceController<ParseVideoService> service;

    @Before
    public void setUp() throws Exception {
        if (sites == null) {
            File dir = Files.createTempDirectory("videos").toFile();
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=2", "-f", "lavfi", "-i", "color=s=64x64:d=2", "-shortest", dir + "/dy_clip.mp4");
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=3", "-f", "lavfi", "-i", "color=s=64x64:d=3", "-shortest", dir + "/dy_plain.mp4");
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:duration=4", "-f", "lavfi", "-i", "color=s=64x64:d=4", "-shortest", dir + "/xhs_clip.mp4");
            ffmpeg("-f", "lavfi", "-i", "sine=duration=4", "-f", "lavfi", "-i", "testsrc2=s=320x240:d=4", "-shortest", "-b:v", "800k", dir + "/slow_clip.mp4");
            // 100 KB/s and 400 ms a reply: the slow clip takes seconds, a share link under a second
            sites = SitesStandIn.start(dir, new File(System.getProperty("javax.net.ssl.trustStore")), 100_000, 400);
        }
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent);
            }
        }, new IntentFilter(ParseVideoService.ACTION_STATUS));
        page = Robolectric.buildActivity(ParseVideoActivity.class).setup();
    }

    @AfterClass
    public static void stopSites() {
        if (sites != null) sites.stop();
    }

    @Test
    public void douyinShareTextGivesItsAudioOnTheListenPage() throws Exception {
        export("7.43 复制打开抖音，看看【dy_clip的作品】 https://v.douyin.com/dy_clip/ 12/25 DHv:/");
        assertMp3OnListenPage(2);
    }

    @Test
    public void douyinLinkWithoutTheWordTakesTheDouyinPath() throws Exception {
        export("https://v.douyin.com/dy_plain/ 复制此链接，打开Dou音搜索，直接观看视频！");
        assertMp3OnListenPage(3);
    }

    @Test
    public void xiaohongshuShareTextGivesItsAudio() throws Exception {
        export("【小红书】看看这篇笔记 http://xhslink.com/xhs_clip，复制本条信息，打开【小红书】App查看精彩内容！");
        assertMp3OnListenPage(4);
    }

    @Test
    public void cancelWhileTheLinkResolvesIsReportedOnce() throws Exception {
        // progress 15 comes just before DouyinParser, whose calls can't be canceled: the cancel is
        // met by the check before the video request
        cancelAt("复制打开抖音 https://v.douyin.com/slow_clip/", 15);
    }

    @Test
    public void cancelDuringTheVideoTransferIsReportedOnceAndLeavesNoFile() throws Exception {
        cancelAt("复制打开抖音 https://v.douyin.com/slow_clip/", 41);
    }

    @Test
    public void aStartQueuedBehindARunningOneRunsInTheForeground() throws Exception {
        ((EditText) page.get().findViewById(R.id.bg_share_text)).setText("复制打开抖音 https://v.douyin.com/dy_plain/");
        page.get().findViewById(R.id.export_url).performClick();
        service = Robolectric.buildService(ParseVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // a page opened again from the progress notification starts a second link
        page = Robolectric.buildActivity(ParseVideoActivity.class).setup();
        ((EditText) page.get().findViewById(R.id.bg_share_text)).setText("复制打开抖音 https://v.douyin.com/dy_clip/");
        page.get().findViewById(R.id.export_url).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // a progress after the first final status is the second run's
        waitFor(() -> finals().size() == 1 && "progress".equals(statuses.get(statuses.size() - 1).getStringExtra("status")));
        assertFalse(shadowOf(service.get()).isForegroundStopped());
        waitFor(() -> finals().size() == 2 && !ParseVideoService.isParsing());
        assertEquals(Arrays.asList("success", "success"), finals());
    }

    @Test
    public void textWithoutLinkEndsInError() throws Exception {
        export("今天天气不错");
        assertEquals(Collections.singletonList("error"), finals());
        assertEquals("未在文本中找到小红书链接", statuses.get(statuses.size() - 1).getStringExtra("error"));
        assertEquals(View.GONE, page.get().findViewById(R.id.cancel_loading).getVisibility());
    }

    @Test
    public void emptyFieldLeavesExportDisabled() {
        View export = page.get().findViewById(R.id.export_url);
        assertFalse(export.isEnabled());
        assertEquals(0.5f, export.getAlpha(), 0f);
        ((EditText) page.get().findViewById(R.id.bg_share_text)).setText("https://v.douyin.com/x/");
        assertTrue(export.isEnabled());
        page.get().findViewById(R.id.clear_share_url).performClick();
        assertFalse(export.isEnabled());
    }

    @Test
    public void xiaohongshuHelpers() {
        assertEquals("https://xhslink.com/a/Ab1", VideoDownloader.extractFirstXhsUrl("看看 xhslink.com/a/Ab1，复制"));
        assertEquals("https://www.xiaohongshu.com/discovery/item/66ab?x=1",
                VideoDownloader.extractFirstXhsUrl("https://www.xiaohongshu.com/discovery/item/66ab?x=1 打开"));
        assertEquals("", VideoDownloader.extractFirstXhsUrl("https://v.douyin.com/x/"));

        String state = "window.__INITIAL_STATE__={\"user\":undefined,\"note\":{\"noteDetailMap\":{"
                + "\"a\":{\"note\":{\"title\":\"A\"}},\"b\":{\"note\":{\"title\":\"B\"}}}}}";
        String html = "<script>window.__INITIAL_STATE__={}</script><script>var x=1</script><script>" + state + "</script>";
        assertEquals(state, VideoDownloader.extractInitialStateScript(html));
        assertEquals("", VideoDownloader.extractInitialStateScript("<script>var x=1</script>"));

        assertEquals("B", VideoDownloader.filterNoteObject(VideoDownloader.parseInitialStateToMap(state)).get("title"));
        Map<String, Object> noteData = map("title", "N");
        assertEquals(noteData, VideoDownloader.filterNoteObject(map("noteData", map("data", map("noteData", noteData)))));
        assertTrue(VideoDownloader.filterNoteObject(map("note", map("noteDetailMap", map()))).isEmpty());

        assertEquals("https://sns-video-bd.xhscdn.com/pre_post/k1", VideoDownloader.extractBestVideoUrl(
                map("video", map("consumer", map("originVideoKey", "pre_post\\u002Fk1"))), VideoDownloader.Preference.RESOLUTION));
        Map<String, Object> streams = map("video", map("media", map("stream", map(
                "h264", Arrays.asList(map("height", 720, "videoBitrate", 3000, "backupUrls", Arrays.asList("b720"), "masterUrl", "m720")),
                "h265", Arrays.asList(map("height", "1080", "videoBitrate", 900, "backupUrls", Collections.emptyList(), "masterUrl", "m1080"))))));
        assertEquals("m1080", VideoDownloader.extractBestVideoUrl(streams, VideoDownloader.Preference.RESOLUTION));
        assertEquals("b720", VideoDownloader.extractBestVideoUrl(streams, VideoDownloader.Preference.BITRATE));
        assertEquals("", VideoDownloader.extractBestVideoUrl(map(), VideoDownloader.Preference.RESOLUTION));
    }

    /** Types the text, presses export, then runs the service the page started. */
    private void export(String text) throws Exception {
        ((EditText) page.get().findViewById(R.id.bg_share_text)).setText(text);
        page.get().findViewById(R.id.export_url).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        service = Robolectric.buildService(ParseVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> !finals().isEmpty());
        // the service is done once isParsing turns false; nothing may follow the final status
        waitFor(() -> !ParseVideoService.isParsing());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void cancelAt(String text, int progress) throws Exception {
        File cache = new File(app.getExternalCacheDir(), "audio-link");
        File out = new File(AppAudioPath.ShareVideoPath);
        List<String> cacheBefore = files(cache);
        List<String> outBefore = files(out);
        ((EditText) page.get().findViewById(R.id.bg_share_text)).setText(text);
        page.get().findViewById(R.id.export_url).performClick();
        service = Robolectric.buildService(ParseVideoService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> progressSeen(progress));
        ArrayList<View> cancel = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel, "取消", View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.cancel_loading).getVisibility());
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        waitFor(() -> !finals().isEmpty());
        waitFor(() -> !ParseVideoService.isParsing());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("cancel"), finals());
        assertEquals(View.GONE, page.get().findViewById(R.id.cancel_loading).getVisibility());
        assertEquals(cacheBefore, files(cache));
        assertEquals(outBefore, files(out));
        assertTrue(APPSelectData.getInstance().getFormatSongList().isEmpty());
    }

    private void assertMp3OnListenPage(int seconds) throws Exception {
        assertEquals(Collections.singletonList("success"), finals());
        List<FormatBean> done = APPSelectData.getInstance().getFormatSongList();
        assertEquals(1, done.size());
        File mp3 = new File(done.get(0).getPath());
        assertEquals(new File(AppAudioPath.ShareVideoPath), mp3.getParentFile());
        String probe = run("ffprobe", "-v", "error", "-show_entries", "format=format_name,duration", "-of", "default=nw=1", mp3.getPath());
        assertTrue(probe, probe.contains("format_name=mp3"));
        double duration = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
        assertEquals(seconds, duration, 0.15);
        Intent listen = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(NewListenActivity.class.getName(), listen.getComponent().getClassName());
        assertEquals("share_video", listen.getStringExtra("function_name"));
        assertEquals("mp3", listen.getStringExtra("audio_format"));
    }

    private static List<String> files(File dir) {
        String[] names = dir.list();
        List<String> out = names == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names));
        Collections.sort(out);
        return out;
    }

    private List<String> finals() {
        List<String> out = new ArrayList<>();
        synchronized (statuses) {
            for (Intent i : statuses) {
                if (!"progress".equals(i.getStringExtra("status"))) out.add(i.getStringExtra("status"));
            }
        }
        return out;
    }

    private boolean progressSeen(int atLeast) {
        synchronized (statuses) {
            for (Intent i : statuses) {
                if ("progress".equals(i.getStringExtra("status")) && i.getIntExtra("progress", 0) >= atLeast) return true;
            }
        }
        return false;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
