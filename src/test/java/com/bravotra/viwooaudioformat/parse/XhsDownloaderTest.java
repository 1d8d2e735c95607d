package com.bravotra.viwooaudioformat.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bravotra.standin.sites.SitesStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

/**
 * XhsDownloader against SitesStandIn (names through the surefire hosts file, its certificate
 * through the surefire trust store), as a caller would use it: share text in, the note's video out.
 */
public class XhsDownloaderTest {
    private static SitesStandIn sites;
    private static byte[] video;
    private static File dir;

    @BeforeClass
    public static void startSites() throws Exception {
        dir = Files.createTempDirectory("xhs").toFile();
        video = new byte[200_000];
        new Random(7).nextBytes(video);
        Files.write(new File(dir, "note_a.mp4").toPath(), video);
        sites = SitesStandIn.start(dir, new File(System.getProperty("javax.net.ssl.trustStore")), 0, 0);
    }

    @AfterClass
    public static void stopSites() {
        sites.stop();
    }

    @Test
    public void shareTextGivesTheNotesVideo() throws Exception {
        File out = new File(dir, "out/a.mp4");
        new XhsDownloader().downloadFromShareText(
                "【小红书】看看这个 http://xhslink.com/note_a，复制本条信息，打开小红书App查看", out, XhsDownloader.Preference.RESOLUTION);
        assertArrayEquals(video, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void noLinkOrAnUnknownNoteIsAnError() {
        XhsDownloader downloader = new XhsDownloader();
        IOException none = assertThrows(IOException.class, () -> downloader.getTheMp4Url("没有链接", XhsDownloader.Preference.SIZE));
        assertEquals("未在文本中找到小红书链接", none.getMessage());
        IOException unknown = assertThrows(IOException.class,
                () -> downloader.getTheMp4Url("https://xhslink.com/gone", XhsDownloader.Preference.SIZE));
        assertEquals("HTTP 404", unknown.getMessage());
    }
}
