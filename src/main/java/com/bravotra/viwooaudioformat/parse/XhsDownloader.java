/*
 * Turns share text holding a Xiaohongshu note link into a direct video URL, and optionally
 * downloads that video to a file. downloadFromShareText and getTheMp4Url run the same chain: find
 * the link, follow redirects, fetch the page, take its initial-state script, parse it into nested
 * maps, pick the note object and choose a stream URL. They differ only in whether the URL is then
 * streamed to disk. The state is parsed with SnakeYAML as loose JSON, and deepGet, asLong and
 * asListOfMap read it without failing on missing or mistyped keys. One OkHttpClient serves every
 * request.
 */
package com.bravotra.viwooaudioformat.parse;

import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class XhsDownloader {
    /**
     * Group 1 is the optional scheme and group 2 is the short-link host or an explore or
     * discovery/item path. The path class allows only word characters and - / ? = & % # ., so
     * full-width punctuation or a space right after the link ends the match.
     */
    private static final Pattern P_XHS_LINK = Pattern.compile(
            "(https?://)?(xhslink\\.com/[\\w\\-/?=&%#.]+|www\\.xiaohongshu\\.com/(explore|discovery/item)/[\\w\\-/?=&%#.]+)", Pattern.CASE_INSENSITIVE);
    /**
     * The script must start with exactly this text, because parseInitialStateToMap cuts off
     * exactly its length.
     */
    private static final String INITIAL_STATE_PREFIX = "window.__INITIAL_STATE__=";
    /**
     * SafeConstructor builds only standard types such as maps, lists, strings and numbers, never
     * classes named in the input. YAML flow syntax accepts JSON objects.
     */
    private final Yaml yaml = new Yaml(new SafeConstructor(new LoaderOptions()));
    private final Gson gson = new Gson();
    private final OkHttpClient client;

    /**
     * Picks the stream field extractBestVideoUrl sorts by: height, videoBitrate or size.
     */
    public enum Preference {RESOLUTION, BITRATE, SIZE}

    public XhsDownloader() {
        // Redirects are followed, so resolveFinalUrl can read the URL at the end of the chain.
        // Connecting and each read are bounded, not the whole call, so a long download only fails
        // when the connection stalls for 30 s.
        this.client = new OkHttpClient.Builder().followRedirects(true).followSslRedirects(true).connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    }

    public String extractFirstXhsUrl(String text) {
        if (text == null) return "";
        Matcher m = P_XHS_LINK.matcher(text);
        if (!m.find()) return "";
        String u = m.group(0);
        // OkHttp rejects URLs without an http or https scheme. A matched scheme is lowered, so the
        // startsWith("http") checks after this see it.
        u = m.group(1) == null ? "https://" + u : m.group(1).toLowerCase() + m.group(2);
        u = u.replaceAll("[，。；！!、】【】》》\\s]+$", "");
        return u;
    }

    public File downloadFromShareText(String shareText, File outFile, Preference pref) throws IOException {
        String xhsUrl = extractFirstXhsUrl(shareText);
        // An empty result from extractFirstXhsUrl is the only signal that no link was found.
        if (xhsUrl.isEmpty()) throw new IOException("未在文本中找到小红书链接");
        String finalUrl = resolveFinalUrl(xhsUrl);
        String html = fetchHtml(finalUrl);
        // With no matching script, this returns an empty string. That leads to an empty root map,
        // an empty note and an empty URL, so the IOException below is thrown.
        String script = extractInitialStateScript(html);
        Map<String, Object> rootMap = parseInitialStateToMap(script);
        Map<String, Object> noteObj = filterNoteObject(rootMap);
        String mp4 = extractBestVideoUrl(noteObj, pref);
        if (mp4 == null || mp4.isEmpty())
            throw new IOException("未提取到视频直链（可能不是视频笔记或页面结构变更）");
        return downloadToFile(mp4, outFile);
    }

    /**
     * Same chain as downloadFromShareText, but it stops at the URL and downloads nothing.
     */
    public String getTheMp4Url(String shareText, Preference pref) throws IOException {
        String xhsUrl = extractFirstXhsUrl(shareText);
        if (xhsUrl.isEmpty()) throw new IOException("未在文本中找到小红书链接");
        String finalUrl = resolveFinalUrl(xhsUrl);
        String html = fetchHtml(finalUrl);
        String script = extractInitialStateScript(html);
        Map<String, Object> rootMap = parseInitialStateToMap(script);
        Map<String, Object> noteObj = filterNoteObject(rootMap);
        String mp4 = extractBestVideoUrl(noteObj, pref);
        if (mp4 == null || mp4.isEmpty())
            throw new IOException("未提取到视频直链（可能不是视频笔记或页面结构变更）");
        return mp4;
    }

    public String resolveFinalUrl(String anyXhsUrl) throws IOException {
        // Public callers may pass a link without a scheme. Links from extractFirstXhsUrl already
        // have one.
        if (!anyXhsUrl.startsWith("http")) anyXhsUrl = "https://" + anyXhsUrl;
        Request req = new Request.Builder().url(anyXhsUrl).header("User-Agent", defaultUA()).build();
        // Any status code is accepted and the body is closed unread. Only the request URL at the
        // end of the redirect chain is used.
        try (Response resp = client.newCall(req).execute()) {
            return resp.request().url().toString();
        }
    }

    public String fetchHtml(String url) throws IOException {
        Request req = new Request.Builder().url(url).header("User-Agent", defaultUA()).header("Referer", "https://www.xiaohongshu.com/").build();
        // A non-2xx status or a missing body throws; otherwise the whole body is returned as one
        // string.
        try (Response resp = client.newCall(req).execute()) {
            if (!resp.isSuccessful()) throw new IOException("HTTP " + resp.code());
            ResponseBody body = resp.body();
            if (body == null) throw new IOException("empty body");
            return body.string();
        }
    }

    public String extractInitialStateScript(String html) {
        Document doc = Jsoup.parse(html);
        Elements scripts = doc.select("script");
        // Scans from the last script tag backwards, so if several start with the prefix, the last
        // one in the page wins. data() gives the raw script text.
        for (int i = scripts.size() - 1; i >= 0; i--) {
            Element s = scripts.get(i);
            String data = s.data();
            if (data != null && data.startsWith(INITIAL_STATE_PREFIX)) return data;
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> parseInitialStateToMap(String scriptData) {
        if (scriptData == null || scriptData.isEmpty()) return Collections.emptyMap();
        // For a script that is the prefix followed by {"a":1}, the remainder {"a":1} loads as a
        // map of a to 1. A list or scalar result gives an empty map.
        String jsonish = scriptData.substring(INITIAL_STATE_PREFIX.length());
        Object obj = yaml.load(jsonish);
        if (obj instanceof Map) {
            return (Map<String, Object>) obj;
        }
        return Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> filterNoteObject(Map<String, Object> root) {
        // Two page shapes are tried: noteData.data.noteData first, then the last entry of
        // note.noteDetailMap, taking its note field. SnakeYAML keeps document order in its maps,
        // so last means last in the page.
        Object noteData = deepGet(root, "noteData", "data", "noteData");
        if (noteData instanceof Map) {
            return (Map<String, Object>) noteData;
        }
        Object detail = deepGet(root, "note", "noteDetailMap");
        if (detail instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) detail;
            List<Object> values = new ArrayList<>(m.values());
            if (!values.isEmpty()) {
                Object last = values.get(values.size() - 1);
                Object note = deepGet(last, "note");
                if (note instanceof Map) {
                    return (Map<String, Object>) note;
                }
            }
        }
        return Collections.emptyMap();
    }

    public String extractBestVideoUrl(Map<String, Object> note, Preference pref) {
        String originKey = asString(deepGet(note, "video", "consumer", "originVideoKey"));
        if (originKey != null && !originKey.isEmpty()) {
            return "https://sns-video-bd.xhscdn.com/" + unescapeUnicode(originKey);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        // h264 and h265 entries are pooled; missing lists add nothing and entries that are not
        // maps are dropped.
        list.addAll(asListOfMap(deepGet(note, "video", "media", "stream", "h264")));
        list.addAll(asListOfMap(deepGet(note, "video", "media", "stream", "h265")));
        if (list.isEmpty()) return "";
        Comparator<Map<String, Object>> cmp;
        // pref must not be null, because switching on a null enum throws NullPointerException.
        switch (pref) {
            case RESOLUTION:
                cmp = Comparator.comparingLong(m -> asLong(m.get("height")));
                break;
            case BITRATE:
                cmp = Comparator.comparingLong(m -> asLong(m.get("videoBitrate")));
                break;
            case SIZE:
                cmp = Comparator.comparingLong(m -> asLong(m.get("size")));
                break;
            default:
                cmp = Comparator.comparingLong(m -> asLong(m.get("height")));
                break;
        }
        // Ascending, stable sort, then the last element is taken, so the largest key wins and ties
        // go to the later entry, with h265 after h264. A missing or unparseable value counts as 0:
        // heights absent, 720 and 1080 sort as 0, 720, 1080, and 1080 is chosen.
        list.sort(cmp);
        Map<String, Object> best = list.get(list.size() - 1);
        Object backup = best.get("backupUrls");
        // The first non-null backupUrls entry is preferred, then masterUrl, then an empty string.
        if (backup instanceof List && !((List<?>) backup).isEmpty()) {
            Object first = ((List<?>) backup).get(0);
            if (first != null) {
                return first.toString();
            }
        }
        Object master = best.get("masterUrl");
        return master == null ? "" : master.toString();
    }

    public File downloadToFile(String mp4Url, File outFile) throws IOException {
        Request req = new Request.Builder().url(mp4Url).header("User-Agent", defaultUA()).build();
        try (Response resp = client.newCall(req).execute()) {
            if (!resp.isSuccessful()) throw new IOException("download HTTP " + resp.code());
            ResponseBody body = resp.body();
            if (body == null) throw new IOException("empty download body");
            // outFile must have a parent directory, and the result of mkdirs is not checked.
            outFile.getParentFile().mkdirs();
            try (InputStream is = body.byteStream(); OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile))) {
                // Copies in 64 KiB chunks. If a read fails midway, the IOException propagates and
                // the partly written file stays on disk.
                byte[] buf = new byte[1 << 16];
                int n;
                while ((n = is.read(buf)) != -1) {
                    os.write(buf, 0, n);
                }
            }
            return outFile;
        }
    }

    /**
     * Returns null as soon as a level is not a map or a key is absent, and returns obj itself when
     * no keys are given.
     */
    private static Object deepGet(Object obj, String... keys) {
        Object cur = obj;
        for (String k : keys) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<?, ?>) cur).get(k);
        }
        return cur;
    }

    /**
     * Only null stays null; anything else, numbers included, becomes its String.valueOf text.
     */
    private static String asString(Object o) {
        if (o == null) return null;
        return String.valueOf(o);
    }

    /**
     * Numbers are truncated through longValue, so 1.9 gives 1. Other values are parsed as text,
     * and anything unparseable gives 0.
     */
    private static long asLong(Object o) {
        if (o == null) return 0L;
        if (o instanceof Number) return ((Number) o).longValue();
        try {
            return Long.parseLong(o.toString());
        } catch (Exception e) {
            return 0L;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> asListOfMap(Object o) {
        if (!(o instanceof List)) return Collections.emptyList();
        List<?> raw = (List<?>) o;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object item : raw) {
            if (item instanceof Map) out.add((Map<String, Object>) item);
        }
        return out;
    }

    private static String unescapeUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
                String hex = s.substring(i + 2, i + 6);
                try {
                    sb.append((char) Integer.parseInt(hex, 16));
                    i += 6;
                    continue;
                } catch (Exception ignored) {
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * The same fixed mobile browser User-Agent is sent on the redirect, page and download
     * requests.
     */
    private static String defaultUA() {
        return "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/123.0.0.0 Mobile Safari/537.36";
    }
}
