/*
 * Takes a share text, finds a Douyin or note-page video link in it, downloads that video to the
 * app's external cache and converts it to an MP3 in the shared audio output directory. download
 * starts a worker thread that finds the direct video URL, either through DouyinParser or by
 * following the short link, fetching the page and reading its embedded initial-state object. The
 * thread then streams the file and hands an FFmpeg command to JobExecutor and NativeLib. Progress
 * uses one scale: link parsing up to 40, download 40 to 75, conversion 75 to 99, and completion is
 * signalled only through onSuccess. A DownloadTask holds the cancel flag and the network call in
 * flight. The static fields titleName, outputTempPath and outFile hold the current job's names and
 * are still read by the converter callbacks after the download thread has finished.
 */
package com.bravotra.viwooaudioformat.parse;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.bravotra.viwooaudioformat.Bean.APPSelectData;
import com.bravotra.viwooaudioformat.Bean.AppAudioPath;
import com.bravotra.viwooaudioformat.Function.FormatBean;
import com.bravotra.viwooaudioformat.JobExecutor;
import com.bravotra.viwooaudioformat.Utils.FFMPEGCommand;
import com.bravotra.viwooaudioformat.Utils.FileUtils;
import com.xxw.luckyff.FFCmdParams;
import com.xxw.luckyff.NativeLib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * 小红书 / 抖音视频下载器
 * 小红书：抽取 + SnakeYAML 解析 window.__INITIAL_STATE__ → noteData.data.noteData / note.noteDetailMap 最后一项的 note
 * 选择视频直链 → 下载到 getExternalCacheDir()/audio-link，完成后 FFmpeg 转 MP3 到共享输出目录
 */
public class VideoDownloader {
    /**
     * Marks the page script that carries the state object; the same length is cut off before that
     * object is parsed.
     */
    private static final String INITIAL_STATE_PREFIX = "window.__INITIAL_STATE__=";

    /**
     * Connecting and each read are bounded, not the whole call, so a long video download only
     * fails when the connection stalls for 30 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .followRedirects(true)
            .followSslRedirects(true)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Holds the parsed video title until the output name is built, then the final MP3 file name
     * that the converter success callback registers.
     */
    private static String titleName = "";

    /**
     * Full path of the MP3 being written; set before conversion and read by each converter
     * callback to report or delete the result.
     */
    private static String outputTempPath = "";

    /**
     * The downloaded video in the cache directory; reset to null at the start of each download so
     * the catch block deletes nothing from an earlier run.
     */
    private static File outFile;

    /**
     * Chooses the field that extractBestVideoUrl sorts stream entries by: height, videoBitrate or
     * size, with the largest value picked.
     */
    public enum Preference { RESOLUTION, BITRATE, SIZE }

    /**
     * Calls come from the download thread and from the converter callbacks; this class never
     * switches them to the main thread, so UI updates must be posted by the implementation.
     */
    public interface Callback {
        void onProgress(int percent);
        void onSuccess(File out);
        void onError(Exception e);
        void onCancel();
    }

    /** 可取消的任务句柄 */
    public static class DownloadTask {
        /**
         * Set once by cancel and polled between steps, inside the read loop and in the converter
         * callbacks.
         */
        private final AtomicBoolean canceled = new AtomicBoolean(false);
        /**
         * Only the latest bound call is kept, because each request is made and finished before the
         * next one is bound.
         */
        private volatile Call currentCall;
        /**
         * Sets the flag before reading the call, so a call bound at the same time is still
         * cancelled by bindCall's own flag check.
         */
        public void cancel() {
            canceled.set(true);
            Call c = currentCall;
            if (c != null) c.cancel();
        }
        public boolean isCanceled() { return canceled.get(); }
        /**
         * Cancels a call at once when cancel came before the call was bound, so a cancel between
         * two requests is not lost.
         */
        public void bindCall(Call call) { this.currentCall = call; if (canceled.get() && call != null) call.cancel(); }
    }

    /**
     * 在新线程中异步执行下载，立即返回 DownloadTask（可取消）
     */
    public static DownloadTask download(final Context context, final String content, final Callback cb) {
        // 清空上一次的音频任务数据
        APPSelectData.getInstance().clearFormatSongs();
        // 初始化一个下载的任务进度对象
        final DownloadTask task = new DownloadTask();
        // 开启线程
        new Thread(() -> {
            InputStream is = null;
            BufferedOutputStream bos = null;
            Response resp = null;
            // Also read by the catch block, which must not see the temp file of an earlier
            // download.
            outFile = null;
            try {
                notifyProgress(cb, 3);
                // Null and blank content both end in the same IOException, reported through
                // onError.
                String text = content == null ? "" : content.trim();
                if (text.isEmpty()) {
                    throw new IOException("分享内容为空");
                }
                // Checked before any network work, so a missing or unwritable output directory
                // fails the job at the start.
                File outputDir = prepareAudioOutputDirectory();
                // Text containing the word 抖音 or a Douyin share link takes the DouyinParser path;
                // every other share text is handled as a note link.
                boolean isDouyin = text.contains("抖音") || P_DOUYIN_LINK.matcher(text).find();
                // Early exits return after notifyCancel without throwing, so onCancel runs once
                // and no file exists yet to delete.
                if (task.isCanceled()) {
                    notifyCancel(cb);
                    return;
                }

                String mp4Url;
                if (isDouyin) {
                    // 抖音分享文本交给 DouyinParser 解析
                    notifyProgress(cb, 8);
                    if (task.isCanceled()) {
                        notifyCancel(cb);
                        return;
                    }
                    notifyProgress(cb, 15);
                    // DouyinParser.parse runs its own network work outside the task, so a cancel
                    // during it is only seen at the next check.
                    DouyinParser.VideoInfo videoInfo = DouyinParser.parse(text);
                    mp4Url = videoInfo.videoUrl;
                    titleName = videoInfo.title;
                    if (mp4Url == null || mp4Url.trim().isEmpty()) {
                        throw new IOException("抖音视频地址解析失败");
                    }
                    notifyProgress(cb, 40);
                } else {
                    notifyProgress(cb, 8);

                    String shortUrl = extractFirstXhsUrl(text);
                    if (shortUrl.isEmpty()) {
                        throw new IOException("未在文本中找到小红书链接");
                    }
                    // checkCanceled throws instead of returning; the catch block turns that into a
                    // single onCancel.
                    checkCanceled(task, cb);
                    notifyProgress(cb, 15);
                    // 解析真实页面 URL
                    String pageUrl = resolveFinalUrl(shortUrl, task);
                    checkCanceled(task, cb);
                    notifyProgress(cb, 25);

                    // 抓取 HTML
                    String html = fetchHtml(pageUrl, task);
                    checkCanceled(task, cb);
                    notifyProgress(cb, 32);

                    // A page without the state script gives "", then an empty map, an empty note,
                    // an empty title and URL, and so the IOException for a missing direct link.
                    String stateScript = extractInitialStateScript(html);
                    notifyProgress(cb, 36);
                    Map<String, Object> stateObj = parseInitialStateToMap(stateScript);
                    notifyProgress(cb, 38);
                    Map<String, Object> noteObj = filterNoteObject(stateObj);

                    // 提取视频标题
                    titleName = extractTitleFromNote(noteObj);
                    notifyProgress(cb, 40);
                    // 解析视频地址
                    mp4Url = extractBestVideoUrl(noteObj, Preference.RESOLUTION);
                    if (mp4Url == null || mp4Url.trim().isEmpty()) {
                        throw new IOException("未提取到视频直链");
                    }
                }

                checkCanceled(task, cb);
                // The direct link is fetched with the same mobile user agent as the page requests.
                Request req = new Request.Builder().url(mp4Url)
                        .header("User-Agent", defaultUA())
                        .build();
                Call call = client.newCall(req);
                // Binding lets cancel abort the blocking execute and any later read on this
                // response.
                task.bindCall(call);
                resp = call.execute();

                if (!resp.isSuccessful()) throw new IOException("下载失败：" + resp.code());
                ResponseBody body = resp.body();
                if (body == null) throw new IOException("响应体为空");

                // contentLength is -1 when the server sends no length, which selects the fallback
                // progress formula below.
                long contentLen = body.contentLength();
                is = body.byteStream();

                // getExternalCacheDir returns null when external storage is unavailable, so the
                // job stops before writing anything.
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir == null) {
                    throw new IOException("外部缓存目录不可用");
                }
                File linkCacheDir = new File(cacheDir, "audio-link");
                if (!linkCacheDir.exists() && !linkCacheDir.mkdirs()) {
                    throw new IOException("创建临时目录失败：" + linkCacheDir.getAbsolutePath());
                }
                // The file name comes from the URL's last path segment; if that name already
                // exists in audio-link, a numbered suffix is added.
                outFile = createUniqueFile(linkCacheDir,
                        guessFileName(mp4Url, "video_" + System.currentTimeMillis() + ".mp4"));

                bos = new BufferedOutputStream(new FileOutputStream(outFile));
                byte[] buf = new byte[8192];
                long total = 0;
                int r;
                int lastPct = -1;
                // 下载视频的进度从40%到75%
                while ((r = is.read(buf)) != -1) {
                    // Cancel is checked before each write, so at most one extra buffer is read
                    // after a cancel; the partial file is closed before it is deleted.
                    if (task.isCanceled()) {
                        // 用户取消时删除文件
                        safeClose(bos); bos = null;
                        deleteFileSilently(outFile);
                        notifyCancel(cb);
                        return;
                    }
                    bos.write(buf, 0, r);
                    total += r;

                    int pct;

                    if (contentLen > 0) {
                        // 下载字节进度 0〜100% ×35/100 映射到 +0〜+35
                        pct = 40 + (int) (total * 100L / contentLen) * 35 / 100;
                    } else {
                        // Example: after 1 MiB, 1048576 / 204800 = 5, so 45; the cap of 59 keeps
                        // the value at 99 or below.
                        pct = 40 + (int) Math.min(59, total / (200 * 1024)); // 兜底
                    }
                    // Progress is sent only when the whole percentage changes, not once per 8 KiB
                    // buffer.
                    if (pct != lastPct) {
                        notifyProgress(cb, Math.min(pct, 99));
                        lastPct = pct;
                    }
                }
                // The file is flushed and closed before conversion so the converter reads the
                // complete video; nulling each handle keeps the finally block from closing it
                // twice.
                bos.flush();
                safeClose(bos); bos = null;
                safeClose(is); is = null;
                safeClose(resp); resp = null;

                // Covers a cancel that arrives after the last read, once no loop check remains.
                if (task.isCanceled()) {
                    deleteFileSilently(outFile);
                    notifyCancel(cb);
                    return;
                }

                notifyProgress(cb, 75);
                // guessFileName always returns a name containing a dot (its fallback has ".mp3",
                // other names keep or get one), so the substring below cannot fail.
                String guessedName = guessFileName(mp4Url, "video" + System.currentTimeMillis() + ".mp3");
                // The parsed title wins; the URL-based name without its extension is used only
                // when the title is blank.
                String preferredAudioTitle = normalizeAudioTitle(titleName,
                        guessedName.substring(0, guessedName.lastIndexOf('.')));
                String baseName = preferredAudioTitle + ".mp3";
                // The final name is built from the base name, the 链接提取 label and the songs already
                // in the format list, and then replaces titleName.
                titleName = FileUtils.buildUniqueFileName(
                        outputDir.getAbsolutePath(),
                        FileUtils.buildDatedFunctionFileName(baseName, "链接提取", ".mp3"),
                        APPSelectData.getInstance().getFormatSongList());
                outputTempPath = outputDir.getAbsolutePath() + File.separator + titleName;

                Log.d("xiaosu", "download: 当前音频输出路径" + outputTempPath);
                // The command reads the cached video and writes outputTempPath with the given
                // bitrate, sample rate and channel settings.
                FFCmdParams cmd = FFMPEGCommand.getCmdString(outFile.getAbsolutePath(), outputTempPath, "256kbps", "44100Hz", "双声道", "100");
                Log.d("xiaosu", "download: 当前的命令" + cmd);
                // 获取本地视频的文件时长
                int fileTime = FileUtils.getFileTime(outFile);
                // The download thread ends after scheduling this job, so the converter callbacks
                // read the static fields rather than locals of this thread.
                JobExecutor.getInstance().execute(new JobExecutor.Task<Object>() {
                    @Override
                    public Object run() {
                        NativeLib.isDebugMode(true);
                        NativeLib.exec(cmd, new NativeLib.Callback() {
                            @Override
                            public void onSuccess() {
                                // A cancel during conversion does not stop the converter; the flag
                                // is checked here, and the output and temp video are then deleted.
                                if (!task.isCanceled()) {
                                    Log.d("xiaosu", "onSuccess: 转换成功"+outputTempPath);
                                    // Adding the entry lets a later name build in the same session
                                    // see this file.
                                    APPSelectData.getInstance().getFormatSongList().add(new FormatBean(titleName, outputTempPath, fileTime));
                                    if (cb != null) {
                                        cb.onSuccess(new File(outputTempPath));
                                    }
                                } else {
                                    // 用户取消时，删除文件
                                    deleteFileSilently(new File(outputTempPath));
                                    deleteFileSilently(outFile);
                                    notifyCancel(cb);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                Log.d("xiaosu", "onFailure: 失败了");
                                if (cb != null) {
                                    // The converter's failure text is the exception's message.
                                    cb.onError(new IOException(error));
                                }
                            }

                            @Override
                            public void onProgress(float progress) {
                                // Converter progress is clamped to 0–100 and mapped onto 75–100;
                                // example: 50 gives round(12.5) = 13, so 88. The cap keeps the
                                // reported value at 99.
                                int ffmpegPercent = Math.round(Math.max(0, Math.min(progress, 100)) * 25f / 100f) + 75;
                                notifyProgress(cb, Math.min(ffmpegPercent, 99));
                            }

                            @Override
                            public void onCancel() {
                                // Files are removed only when the task itself was cancelled, not
                                // on a converter cancel the user did not request.
                                if (task.isCanceled()) {
                                    deleteFileSilently(new File(outputTempPath));
                                    deleteFileSilently(outFile);
                                    notifyCancel(cb);
                                }
                            }
                        });
                        return super.run();
                    }

                    @Override
                    public void onMainThread(Object response) {
                        super.onMainThread(response);
                    }
                });
            } catch (Exception e) {
                // Before the download starts outFile is null, so only a partly written video is
                // ever removed here.
                deleteFileSilently(outFile);
                // A cancel can surface as an exception (from checkCanceled or an aborted call), so
                // the flag decides between onCancel and onError.
                if (task.isCanceled()) {
                    notifyCancel(cb);
                } else if (cb != null) {
                    cb.onError(e);
                }
            } finally {
                // Handles the code paths that left through an exception with streams still open;
                // handles closed earlier are already null.
                safeClose(bos);
                safeClose(is);
                safeClose(resp);
            }
        }).start();
        return task;
    }

    // ========== 命名与路径工具 ==========


    private static String extractTitleFromNote(Map<String, Object> noteObj) {
        // Fallback order: title, then noteTitle, then the first 50 characters of desc; a note with
        // none of these gives "", which normalizeAudioTitle replaces later.
        if (noteObj == null || noteObj.isEmpty()) return "";
        String title = asString(noteObj.get("title"));
        if (title != null && !title.trim().isEmpty()) return title.trim();
        String noteTitle = asString(noteObj.get("noteTitle"));
        if (noteTitle != null && !noteTitle.trim().isEmpty()) return noteTitle.trim();
        String desc = asString(noteObj.get("desc"));
        if (desc != null && !desc.trim().isEmpty()) {
            String trimmed = desc.trim();
            return trimmed.length() > 50 ? trimmed.substring(0, 50) : trimmed;
        }
        return "";
    }

    /** 从URL猜测文件名（优先用路径末段，否则返回 def） */
    private static String guessFileName(String url, String def) {
        // Decoding first turns an encoded "?" into a real one; the segment is then cut at it.
        // Example: ".../abc123" gives "abc123.mp4". Malformed percent escapes throw and return
        // def.
        try {
            Uri uri = Uri.parse(URLDecoder.decode(url, "UTF-8"));
            String last = uri.getLastPathSegment();
            if (last == null || last.trim().isEmpty()) return def;
            int q = last.indexOf("?");
            if (q >= 0) last = last.substring(0, q);
            if (!last.contains(".")) last += ".mp4";
            return sanitizeFileName(last);
        } catch (Exception ignore) {
            return def;
        }
    }

    /**
     * Example: when clip.mp4 exists, clip_1.mp4 is tried, then clip_2.mp4. A leading dot (".mp4")
     * or a trailing dot leaves the whole name without an extension.
     */
    private static File createUniqueFile(File dir, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String name;
        String ext;
        if (dot > 0 && dot < fileName.length() - 1) {
            name = fileName.substring(0, dot);
            ext = fileName.substring(dot);
        } else {
            name = fileName;
            ext = "";
        }
        File out = new File(dir, name + ext);
        int index = 1;
        while (out.exists()) {
            out = new File(dir, name + "_" + index + ext);
            index++;
        }
        return out;
    }

    /**
     * Validates the output directory: it must be a directory or be creatable, and a probe file
     * must be creatable in it. The probe is deleted in finally whether or not creation succeeded.
     */
    private static File prepareAudioOutputDirectory() throws IOException {
        File outputDir = new File(AppAudioPath.ShareVideoPath);
        if (outputDir.exists() && !outputDir.isDirectory()) {
            throw new IOException("音频输出路径不是目录：" + outputDir.getAbsolutePath());
        }
        // The second exists check accepts a directory that was created elsewhere after mkdirs
        // failed.
        if (!outputDir.exists() && !outputDir.mkdirs() && !outputDir.exists()) {
            throw new IOException("创建音频输出目录失败：" + outputDir.getAbsolutePath());
        }
        File check = new File(outputDir, ".write_check_" + System.currentTimeMillis());
        try {
            if (!check.createNewFile()) {
                throw new IOException("创建写入检测文件失败：" + check.getAbsolutePath());
            }
        } finally {
            deleteFileSilently(check);
        }
        return outputDir;
    }

    /**
     * Makes sure outputDir is a directory and returns a free "<title>.mp3" there, numbered like
     * createUniqueFile.
     */
    private static File createUniqueAudioOutputFile(File outputDir, String title) throws IOException {
        if (!outputDir.exists() && !outputDir.mkdirs() && !outputDir.exists()) {
            throw new IOException("创建音频输出目录失败：" + outputDir.getAbsolutePath());
        }
        if (!outputDir.isDirectory()) {
            throw new IOException("音频输出路径不是目录：" + outputDir.getAbsolutePath());
        }
        return createUniqueFile(outputDir, title + ".mp3");
    }

    /**
     * Keeps letters, digits, "_", "-" and "."; each run of other code points becomes one
     * underscore, and leading or trailing ".", "_" and "-" are removed. Example: "My Song: Live!"
     * gives "My_Song_Live_", then "My_Song_Live". The result is capped at 60 chars; if the result
     * is empty at any stage, "video_<millis>" is used instead.
     */
    private static String normalizeAudioTitle(String title, String fallbackTitle) {
        String value = title == null ? "" : title.trim();
        if (value.isEmpty()) value = fallbackTitle == null ? "" : fallbackTitle.trim();
        if (value.isEmpty()) value = "video_" + System.currentTimeMillis();

        StringBuilder sb = new StringBuilder();
        boolean lastIsUnderscore = false;
        // Steps by code point so supplementary characters are tested and copied whole instead of
        // as two halves.
        for (int i = 0; i < value.length(); ) {
            int codePoint = value.codePointAt(i);
            int charCount = Character.charCount(codePoint);
            if (isSafeAudioFileNameCodePoint(codePoint)) {
                sb.appendCodePoint(codePoint);
                lastIsUnderscore = false;
            } else if (!lastIsUnderscore) {
                sb.append('_');
                lastIsUnderscore = true;
            }
            i += charCount;
        }
        String result = sb.toString()
                .replaceAll("_+", "_")
                .replaceAll("^[._-]+", "")
                .replaceAll("[._-]+$", "")
                .trim();
        if (result.isEmpty()) result = "video_" + System.currentTimeMillis();
        if (result.length() > 60) {
            result = result.substring(0, 60).replaceAll("[._-]+$", "").trim();
        }
        return result.isEmpty() ? "video_" + System.currentTimeMillis() : result;
    }

    /**
     * isLetterOrDigit accepts any script's letters and digits, so CJK titles keep their
     * characters.
     */
    private static boolean isSafeAudioFileNameCodePoint(int codePoint) {
        return Character.isLetterOrDigit(codePoint)
                || codePoint == '_'
                || codePoint == '-'
                || codePoint == '.';
    }

    /**
     * Replaces only the characters that are invalid in Windows file names; a blank name gets a
     * timestamped ".mp4" name.
     */
    private static String sanitizeFileName(String name) {
        if (name == null || name.trim().isEmpty()) return "video_" + System.currentTimeMillis() + ".mp4";
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    // ========== 网络/解析工具 ==========


    public static String extractFirstXhsUrl(String text) {
        // Returns "" when no link is found, which download reports as a missing note link.
        if (text == null) return "";
        Matcher m = P_XHS_LINK.matcher(text);
        if (m.find()) {
            String url = m.group(0);
            // Text may carry the link without a scheme, so https is assumed; a matched scheme is
            // lowered, so the startsWith("http") check in resolveFinalUrl sees it.
            url = m.group(1) == null ? "https://" + url : m.group(1).toLowerCase() + m.group(2);
            // 清掉尾部常见标点
            return url.replaceAll("[，。；！!、】【】》》\\s]+$", "");
        }
        return "";
    }

    /**
     * Only the URL after redirects is read; the response status is not checked and the body is
     * closed unread.
     */
    public static String resolveFinalUrl(String shortUrl, DownloadTask task) throws IOException {
        String u = shortUrl.startsWith("http") ? shortUrl : ("https://" + shortUrl);
        Request req = new Request.Builder().url(u).header("User-Agent", defaultUA()).build();
        Call call = client.newCall(req);
        task.bindCall(call);
        try (Response resp = call.execute()) {
            return resp.request().url().toString();
        }
    }

    /**
     * A non-2xx status or a missing body throws; otherwise the whole page is read into memory.
     */
    public static String fetchHtml(String pageUrl, DownloadTask task) throws IOException {
        Request req = new Request.Builder()
                .url(pageUrl)
                .header("User-Agent", defaultUA())
                .header("Referer", "https://www.xiaohongshu.com/")
                .build();
        Call call = client.newCall(req);
        task.bindCall(call);
        try (Response resp = call.execute()) {
            if (!resp.isSuccessful()) throw new IOException("HTTP " + resp.code());
            ResponseBody body = resp.body();
            if (body == null) throw new IOException("empty body");
            return body.string();
        }
    }

    /** 从最后一个 script 往前找 INITIAL_STATE 脚本 */
    public static String extractInitialStateScript(String html) {
        // Scripts are scanned from last to first, and the first match from the end is returned; ""
        // when none starts with the prefix.
        List<Element> scripts = Jsoup.parse(html).select("script");
        for (int i = scripts.size() - 1; i >= 0; i--) {
            String data = scripts.get(i).data();
            if (data != null && data.startsWith(INITIAL_STATE_PREFIX)) {
                return data;
            }
        }
        return "";
    }

    /**
     * SafeConstructor limits results to plain maps, lists, strings and numbers, so the page text
     * cannot make the parser build arbitrary classes.
     */
    private static final Yaml yaml = new Yaml(new SafeConstructor(new LoaderOptions()));

    /**
     * The script's object literal is read as YAML flow syntax, which accepts this JSON form. An
     * empty script or a non-map result gives an empty map, and parse errors reach download's catch
     * block.
     */
    public static Map<String, Object> parseInitialStateToMap(String initialStateScript) {
        if (initialStateScript == null || initialStateScript.isEmpty()) return Collections.emptyMap();
        String jsonStr = initialStateScript.substring(INITIAL_STATE_PREFIX.length());
        Object obj = yaml.load(jsonStr);
        if (obj instanceof Map) return (Map<String, Object>) obj;
        return Collections.emptyMap();
    }

    /** 两个入口：noteData.data.noteData 或 note.noteDetailMap 最后一项的 note */
    public static Map<String, Object> filterNoteObject(Map<String, Object> root) {
        Object noteData = deepGet(root, "noteData", "data", "noteData");
        if (noteData instanceof Map) return (Map<String, Object>) noteData;

        Object detail = deepGet(root, "note", "noteDetailMap");
        if (detail instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) detail;
            List<Object> vals = new ArrayList<>(m.values());
            if (!vals.isEmpty()) {
                Object last = vals.get(vals.size() - 1);
                Object note = deepGet(last, "note");
                if (note instanceof Map) return (Map<String, Object>) note;
            }
        }
        return Collections.emptyMap();
    }

    /** 按 pref 提取最佳视频直链（兼容 originVideoKey / stream.h264 / stream.h265） */
    public static String extractBestVideoUrl(Map<String, Object> noteObj, Preference pref) {
        // 1) originVideoKey
        String originKey = asString(deepGet(noteObj, "video", "consumer", "originVideoKey"));
        if (originKey != null && !originKey.isEmpty()) {
            return "https://sns-video-bd.xhscdn.com/" + unescapeUnicode(originKey);
        }

        // 2) media.stream.h264 / h265
        List<Map<String, Object>> all = new ArrayList<>();
        all.addAll(asListOfMap(deepGet(noteObj, "video", "media", "stream", "h264")));
        all.addAll(asListOfMap(deepGet(noteObj, "video", "media", "stream", "h265")));

        if (all.isEmpty()) return "";

        // Missing or non-numeric fields count as 0. The sort is stable, so among equal values the
        // later entry, with h265 after h264, ends up last and wins.
        all.sort(new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                long ka, kb;
                switch (pref) {
                    case BITRATE:
                        ka = asLong(a.get("videoBitrate")); kb = asLong(b.get("videoBitrate"));
                        return Long.compare(ka, kb);
                    case SIZE:
                        ka = asLong(a.get("size")); kb = asLong(b.get("size"));
                        return Long.compare(ka, kb);
                    default:
                        ka = asLong(a.get("height")); kb = asLong(b.get("height"));
                        return Long.compare(ka, kb);
                }
            }
        });

        Map<String, Object> best = all.get(all.size() - 1);
        Object backup = best.get("backupUrls");
        if (backup instanceof List && !((List<?>) backup).isEmpty()) {
            Object v = ((List<?>) backup).get(0);
            if (v != null) return v.toString();
        }
        Object masterUrl = best.get("masterUrl");
        return masterUrl == null ? "" : masterUrl.toString();
    }

    // ========== 取消/通知/清理 ==========

    private static void checkCanceled(DownloadTask task, Callback cb) {
        // 统一检查取消
        if (task.isCanceled()) {
            // The exception unwinds the download thread to its catch block, which removes any
            // partial file and reports the cancel once.
            throw new RuntimeException("cancel");
        }
    }

    private static void notifyProgress(Callback cb, int percent) {
        if (cb != null) cb.onProgress(percent);
    }

    private static void notifyCancel(Callback cb) {
        if (cb != null) cb.onCancel();
    }

    /**
     * Failures are ignored, so cleanup never replaces the exception or cancel already being
     * reported.
     */
    private static void deleteFileSilently(File f) {
        try { if (f != null && f.exists()) f.delete(); } catch (Exception ignore) {}
    }

    private static void safeClose(InputStream is) {
        if (is != null) try { is.close(); } catch (Exception ignore) {}
    }
    private static void safeClose(BufferedOutputStream bos) {
        if (bos != null) try { bos.close(); } catch (Exception ignore) {}
    }
    private static void safeClose(Response resp) {
        if (resp != null) try { resp.close(); } catch (Exception ignore) {}
    }

    // ========== 基础小工具 ==========

    @SuppressWarnings("unchecked")
    private static Object deepGet(Object root, String... keys) {
        Object cur = root;
        for (String k : keys) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(k);
        }
        return cur;
    }

    private static String asString(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    /**
     * Numbers are truncated to long; other values are parsed from their text, and anything
     * unparsable gives 0.
     */
    private static long asLong(Object o) {
        if (o == null) return 0L;
        if (o instanceof Number) return ((Number) o).longValue();
        try { return Long.parseLong(o.toString()); } catch (Exception e) { return 0L; }
    }

    /**
     * Elements that are not maps are dropped; a non-list gives an empty list.
     */
    private static List<Map<String, Object>> asListOfMap(Object o) {
        if (!(o instanceof List)) return Collections.emptyList();
        List<?> src = (List<?>) o;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object it : src) if (it instanceof Map) out.add((Map<String, Object>) it);
        return out;
    }

    /** minimal unicode unescape */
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
                } catch (Exception ignore) {}
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }

    /**
     * A mobile Safari user agent, sent on every request this class makes.
     */
    private static String defaultUA() {
        return "Mozilla/5.0 (iPhone; CPU iPhone OS 17_2 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/17.0 Mobile/15E148 Safari/604.1";
    }

    // ================================= java 爬虫实现 =====================================
    // 匹配 xhslink(短链) / xiaohongshu.com/explore + discovery/item(普通链)
    private static final Pattern P_XHS_LINK = Pattern.compile(
            "(https?://)?(xhslink\\.com/[\\w\\-/?=&%#.]+|www\\.xiaohongshu\\.com/(explore|discovery/item)/[\\w\\-/?=&%#.]+)",
            Pattern.CASE_INSENSITIVE
    );

    // 匹配抖音分享视频链接（v.douyin 分享页 / douyin 视频页 / iesdouyin 视频页）
    private static final Pattern P_DOUYIN_LINK = Pattern.compile(
            "(https?://)?(v\\.douyin\\.com/[\\w\\-/?=&%#.]+|www\\.douyin\\.com/[\\w\\-/?=&%#.]+|iesdouyin\\.com/[\\w\\-/?=&%#.]+)",
            Pattern.CASE_INSENSITIVE
    );
}
