package com.bravotra.standin.sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the two video sites that parse/DouyinParser and parse/VideoDownloader call: one
 * HTTPS server on 127.0.0.1:443 (plus port 80, which sends http:// links on to https://) for
 * v.douyin.com, www.douyin.com, www.iesdouyin.com, xhslink.com, www.xiaohongshu.com and
 * sns-video-bd.xhscdn.com, built from the video files of a folder. A file <name>.<ext> (name of
 * letters, digits, '_' and '-') is shared as:
 * <pre>
 * https://v.douyin.com/&lt;name&gt;/  → 302 https://www.iesdouyin.com/share/video/&lt;id&gt;/, a page whose
 *     window._ROUTER_DATA holds the play address .../aweme/v1/playwm/?video_id=&lt;id&gt;; the file is
 *     served at .../aweme/v1/play/?video_id=&lt;id&gt; (no watermark here)
 * https://xhslink.com/&lt;name&gt;    → 302 https://www.xiaohongshu.com/explore/&lt;noteId&gt;, a page whose
 *     window.__INITIAL_STATE__ holds the note's originVideoKey; the file is served at
 *     https://sns-video-bd.xhscdn.com/&lt;originVideoKey&gt;
 * </pre>
 * The certificate is self-signed, made by keytool at start; start writes a trust store holding it
 * (password {@link #PASSWORD}). The calling JVM needs -Djdk.net.hosts.file=&lt;the hosts file beside
 * this class&gt;, -Djavax.net.ssl.trustStore=&lt;that trust store&gt; and
 * -Djavax.net.ssl.trustStorePassword=changeit. Binding ports 443 and 80 needs root (or
 * CAP_NET_BIND_SERVICE). Like a distant site on a slow line, each answer can wait latencyMs and
 * the videos can flow at bytesPerSecond (0: no wait, full speed).
 */
public final class SitesStandIn {
    public static final String PASSWORD = "changeit";
    private static final String[] HOSTS = {"v.douyin.com", "www.douyin.com", "iesdouyin.com",
            "www.iesdouyin.com", "xhslink.com", "www.xiaohongshu.com", "sns-video-bd.xhscdn.com"};
    private static final Pattern NAME = Pattern.compile("([A-Za-z0-9_-]+)\\.[A-Za-z0-9]+");

    private final Map<String, Video> byName = new HashMap<>();
    private final Map<String, Video> byId = new HashMap<>();
    private final int bytesPerSecond;
    private final int latencyMs;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpsServer https;
    private HttpServer http;

    private static final class Video {
        final File file;
        final String name;
        final String douyinId;
        final String noteId;
        final String videoKey;

        Video(File file, String name) {
            CRC32 crc = new CRC32();
            crc.update(name.getBytes(StandardCharsets.UTF_8));
            this.file = file;
            this.name = name;
            this.douyinId = String.valueOf(7300000000000000000L + crc.getValue());
            this.noteId = String.format("66%022x", crc.getValue());
            this.videoKey = String.format("pre_post/1040g2t0%08x", crc.getValue());
        }
    }

    private SitesStandIn(File videoDir, int bytesPerSecond, int latencyMs) throws IOException {
        this.bytesPerSecond = bytesPerSecond;
        this.latencyMs = latencyMs;
        File[] files = videoDir.listFiles();
        if (files == null) throw new IOException("not a folder: " + videoDir);
        for (File f : files) {
            Matcher m = NAME.matcher(f.getName());
            if (f.isFile() && m.matches()) {
                Video v = new Video(f, m.group(1));
                byName.put(v.name, v);
                byId.put(v.douyinId, v);
                byId.put(v.noteId, v);
                byId.put(v.videoKey, v);
            }
        }
    }

    /** Serves the videos of videoDir and writes the trust store that holds the new certificate. */
    public static SitesStandIn start(File videoDir, File trustStore, int bytesPerSecond, int latencyMs) throws Exception {
        SitesStandIn s = new SitesStandIn(videoDir, bytesPerSecond, latencyMs);
        // The default providers: under Robolectric that is Conscrypt, whose clients stall against a
        // SunJSSE server in the same sandbox.
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers(trustStore), null, null);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        s.https = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.https.createContext("/", s::handle);
        s.https.setExecutor(s.pool);
        s.http = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        s.http.createContext("/", ex -> {
            ex.getResponseHeaders().set("Location", "https://" + host(ex) + ex.getRequestURI());
            ex.sendResponseHeaders(301, -1);
            ex.close();
        });
        s.http.setExecutor(s.pool);
        s.https.start();
        s.http.start();
        return s;
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
    }

    /** A key pair and self-signed certificate for all HOSTS (keytool), its certificate saved as trustStore. */
    private static KeyManager[] keyManagers(File trustStore) throws Exception {
        File dir = Files.createTempDirectory("sites-standin").toFile();
        File keyStore = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String h : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(h);
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "sites", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=sites stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        keyStore.delete();
        dir.delete();
        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        ts.setCertificateEntry("sites", ks.getCertificate("sites"));
        File parent = trustStore.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        try (OutputStream o = new FileOutputStream(trustStore)) {
            ts.store(o, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        return kmf.getKeyManagers();
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        h = h == null ? "" : h.toLowerCase();
        int colon = h.indexOf(':');
        return colon >= 0 ? h.substring(0, colon) : h;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Thread.sleep(latencyMs);
            String host = host(ex);
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getQuery();
            String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
            String last = seg[seg.length - 1];
            Video v;
            switch (host) {
                case "v.douyin.com":
                    if (seg.length == 1 && (v = byName.get(last)) != null) {
                        redirect(ex, "https://www.iesdouyin.com/share/video/" + v.douyinId + "/?region=CN&from=web_code_link");
                        return;
                    }
                    break;
                case "www.douyin.com":
                case "iesdouyin.com":
                case "www.iesdouyin.com":
                    if (path.matches("/(share/)?video/\\d+/?") && (v = byId.get(last)) != null) {
                        page(ex, douyinPage(v));
                        return;
                    }
                    if (path.equals("/aweme/v1/play/") && query != null) {
                        Matcher m = Pattern.compile("(?:^|&)video_id=(\\d+)").matcher(query);
                        if (m.find() && (v = byId.get(m.group(1))) != null) {
                            video(ex, v);
                            return;
                        }
                    }
                    break;
                case "xhslink.com":
                    if ((v = byName.get(last)) != null) {
                        redirect(ex, "https://www.xiaohongshu.com/explore/" + v.noteId + "?xsec_token=AB" + v.noteId + "&xsec_source=app_share");
                        return;
                    }
                    break;
                case "www.xiaohongshu.com":
                    if (path.matches("/(explore|discovery/item)/[0-9a-f]{24}/?") && (v = byId.get(last)) != null) {
                        page(ex, xhsPage(v));
                        return;
                    }
                    break;
                case "sns-video-bd.xhscdn.com":
                    if ((v = byId.get(path.substring(1))) != null) {
                        video(ex, v);
                        return;
                    }
                    break;
                default:
            }
            ex.sendResponseHeaders(404, -1);
        } catch (IOException e) {
            // the client went away (a canceled download)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            ex.close();
        }
    }

    private static String douyinPage(Video v) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + v.name + " - 抖音</title></head><body>"
                + "<div id=\"root\"></div><script>window._ROUTER_DATA = {\"loaderData\":{\"video_layout\":{},"
                + "\"video_(id)/page\":{\"videoInfoRes\":{\"status_code\":0,\"item_list\":[{\"aweme_id\":\"" + v.douyinId + "\","
                + "\"desc\":\"" + v.name + "\",\"video\":{\"play_addr\":{\"uri\":\"" + v.douyinId + "\",\"url_list\":["
                + "\"https://www.iesdouyin.com/aweme/v1/playwm/?video_id=" + v.douyinId + "&ratio=720p&line=0\"]}}}]}}}}"
                + "</script></body></html>";
    }

    private static String xhsPage(Video v) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + v.name + " - 小红书</title></head><body>"
                + "<div id=\"app\"></div><script>window.__SETUP_SERVER_STATE__={\"LAUNCHER_SSR\":true}</script>"
                + "<script>window.__INITIAL_STATE__={\"global\":{\"serverTime\":" + System.currentTimeMillis() + "},"
                + "\"user\":{\"loggedIn\":false,\"userInfo\":undefined},\"note\":{\"currentNoteId\":\"" + v.noteId + "\","
                + "\"noteDetailMap\":{\"" + v.noteId + "\":{\"comments\":{\"list\":[],\"cursor\":\"\"},\"note\":{"
                + "\"noteId\":\"" + v.noteId + "\",\"type\":\"video\",\"title\":\"" + v.name + "\",\"desc\":\"\","
                + "\"video\":{\"consumer\":{\"originVideoKey\":\"" + v.videoKey.replace("/", "\\u002F") + "\"}}}}}}}"
                + "</script></body></html>";
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void page(HttpExchange ex, String html) throws IOException {
        byte[] b = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private void video(HttpExchange ex, Video v) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, v.file.length());
        byte[] buf = new byte[bytesPerSecond > 0 ? Math.max(1024, Math.min(65536, bytesPerSecond / 10)) : 65536];
        try (InputStream in = new FileInputStream(v.file)) {
            OutputStream out = ex.getResponseBody();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (bytesPerSecond > 0) {
                    out.flush();
                    Thread.sleep(n * 1000L / bytesPerSecond);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** args: videoDir trustStore.p12 [bytesPerSecond [latencyMs]] */
    public static void main(String[] args) throws Exception {
        SitesStandIn s = start(new File(args[0]), new File(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 0,
                args.length > 3 ? Integer.parseInt(args[3]) : 0);
        System.out.println("Serving " + s.byName.keySet() + " as https://v.douyin.com/<name>/ and https://xhslink.com/<name>");
        System.out.println("Client JVM: -Djdk.net.hosts.file=<stubs/com/bravotra/standin/sites/hosts> -Djavax.net.ssl.trustStore="
                + new File(args[1]).getAbsolutePath() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD);
    }
}
