/*
 * Fetches a JSON model list over HTTP, picks the entry whose mark matches the caller's target,
 * then streams that model's file into the app's private files/models directory and verifies it
 * before keeping it. Both network steps are OkHttp asynchronous calls that run on OkHttp worker
 * threads, and the download is started from inside the list callback, so the two requests share
 * the one static client. Every outcome reaches the caller through DownloadCallback, posted to the
 * main looper by the post helpers, so the listener methods run on the main thread in the order
 * they were posted. A download is written to a .tmp file first and is renamed to the final name
 * only after the size and MD5 checks pass.
 */
package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelDownloadUtil {

    /**
     * One client is shared by the list request and the file download; the read timeout applies to
     * each socket read, so a long transfer fails only if the stream stalls for 60 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Handler bound to the main looper; every listener call goes through it, so listeners can
     * touch UI without switching threads themselves.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Matched only when a caller passes it as targetMark; the lookup compares it to each entry's
     * mark with exact, case-sensitive equality.
     */
    public static final String TARGET_MARK = "APP人声分离模型_2026.04.30";

    /**
     * Listener for one request-and-download run, always invoked on the main thread. onStart fires
     * once a matching entry has passed validation, onProgress fires each time the integer
     * percentage changes, and the run ends with onSuccess or onFail.
     */
    public interface DownloadCallback {
        void onStart(ModelInfo modelInfo);

        void onProgress(int progress, long downloadedSize, long totalSize);

        void onSuccess(File modelFile, ModelInfo modelInfo);

        void onFail(String msg);
    }

    /**
     * Fields copied from one list entry. An absent JSON key gives an empty string, or -1 for
     * fileSize, so the checks below treat empty or non-positive values as not provided.
     */
    public static class ModelInfo {
        public String mark;
        public String url;
        public String urlAllSpeed;
        public long fileSize;
        public String fileMd5;
        public String fileName;
        public String tag;
        public String updateContent;
        public String createTime;

        /**
         * Returns urlAllSpeed when it holds non-blank text and otherwise falls back to url, which
         * may itself be empty; the caller rejects a blank result before downloading.
         */
        public String getDownloadUrl() {
            if (urlAllSpeed != null && urlAllSpeed.trim().length() > 0) {
                return urlAllSpeed;
            }
            return url;
        }
    }

    /**
     * Returns as soon as the list request is enqueued, and all further work and callbacks happen
     * asynchronously. A null callback is tolerated because every post helper returns early on
     * null. A null targetMark throws inside the lookup loop, and the catch block reports that
     * through onFail.
     */
    public static void requestModelInfoAndDownload(
            Context context,
            String listUrl,
            String targetMark,
            DownloadCallback callback
    ) {
        Request request = new Request.Builder()
                .url(listUrl)
                .get()
                .build();
        // 输出完整URL和请求信息
        Log.d("KgmMaskFileUtil", "========== 网络请求开始 ==========");
        Log.d("KgmMaskFileUtil", "请求方法: GET");
        Log.d("KgmMaskFileUtil", "完整请求URL: " + request.url().toString());
        Log.d("KgmMaskFileUtil", "请求头: " + request.headers().toString());

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 输出失败信息
                Log.e("KgmMaskFileUtil", "请求失败: " + e.getMessage());
                postFail(callback, "请求模型列表失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is fetched before the try so the finally block can close the response,
                // which also releases the body, on every early return.
                ResponseBody body = response.body();

                try {
                    if (!response.isSuccessful()) {
                        Log.e("KgmMaskFileUtil", "请求失败，HTTP code = " + response.code());
                        postFail(callback, "请求模型列表失败，HTTP code = " + response.code());
                        return;
                    }

                    if (body == null) {
                        Log.e("KgmMaskFileUtil", "响应体为空");
                        postFail(callback, "模型列表响应为空");
                        return;
                    }

                    // string() reads the whole body into memory and can be consumed only once, so
                    // the text that is logged is the same text that gets parsed.
                    String json = body.string();
                    // 输出响应信息
                    Log.d("KgmMaskFileUtil", "========== 网络响应开始 ==========");
                    Log.d("KgmMaskFileUtil", "响应码: " + response.code());
                    Log.d("KgmMaskFileUtil", "响应消息: " + response.message());
                    Log.d("KgmMaskFileUtil", "响应头: " + response.headers().toString());
                    Log.d("KgmMaskFileUtil", "完整返回数据: " + json);
                    Log.d("KgmMaskFileUtil", "========== 网络响应结束 ==========");
                    JSONObject root = new JSONObject(json);
                    UtilLog.debug("KgmMaskFileUtil","onResponse: root = "+root);

                    // The HTTP status and the envelope code are checked separately. A 200 response
                    // whose JSON code is missing (-1) or is anything other than 200 still fails,
                    // and its msg is passed to onFail.
                    int code = root.optInt("code", -1);
                    if (code != 200) {
                        String msg = root.optString("msg", "未知错误");
                        postFail(callback, "模型列表接口返回失败: " + msg);
                        return;
                    }

                    JSONArray result = root.optJSONArray("result");
                    if (result == null || result.length() == 0) {
                        postFail(callback, "模型列表为空");
                        return;
                    }

                    ModelInfo targetModel = null;

                    // The first entry whose mark matches is used and the loop stops there, so
                    // later duplicates with the same mark are ignored; array items that are not
                    // objects are skipped.
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject item = result.optJSONObject(i);
                        if (item == null) {
                            continue;
                        }

                        String mark = item.optString("mark", "");
                        if (targetMark.equals(mark)) {
                            targetModel = new ModelInfo();
                            targetModel.mark = mark;
                            targetModel.url = item.optString("url", "");
                            targetModel.urlAllSpeed = item.optString("url_allspeed", "");
                            targetModel.fileSize = item.optLong("file_size", -1);
                            targetModel.fileMd5 = item.optString("file_md5", "");
                            targetModel.fileName = item.optString("file_name", "");
                            targetModel.tag = item.optString("tag", "");
                            targetModel.updateContent = item.optString("update_content", "");
                            targetModel.createTime = item.optString("create_time", "");

                            break;
                        }
                    }

                    if (targetModel == null) {
                        postFail(callback, "没有找到目标模型，mark = " + targetMark);
                        return;
                    }

                    // The URL and file name are both checked before onStart, so a listener never
                    // receives onStart for an entry that cannot be downloaded.
                    if (targetModel.getDownloadUrl() == null || targetModel.getDownloadUrl().trim().length() == 0) {
                        postFail(callback, "目标模型下载地址为空，mark = " + targetMark);
                        return;
                    }
                    if (targetModel.fileName == null || targetModel.fileName.trim().length() == 0) {
                        postFail(callback, "目标模型 file_name 为空");
                        return;
                    }

                    // onStart is posted before the download is enqueued, and the handler delivers
                    // posts in order, so it always reaches the listener before any progress from
                    // this run.
                    postStart(callback, targetModel);

                    downloadModelToInternalFiles(context, targetModel, callback);

                } catch (Exception e) {
                    // Catches JSON parse errors, such as a body that is not JSON, and anything
                    // else thrown above.
                    postFail(callback, "解析模型列表异常: " + e.getMessage());
                } finally {
                    // Runs on every path, including the early returns; the download call uses its
                    // own response, so closing this one does not affect it.
                    response.close();
                }
            }
        });
    }

    /**
     * Streams the model to files/models/<name>.tmp while reporting progress, then checks size and
     * MD5 and renames the file to its final name. The body runs on an OkHttp worker thread and
     * shares only the callback with the caller.
     */
    private static void downloadModelToInternalFiles(
            Context context,
            ModelInfo modelInfo,
            DownloadCallback callback
    ) {
        Request request = new Request.Builder()
                .url(modelInfo.getDownloadUrl())
                .get()
                .build();

        // 输出完整下载请求信息
        Log.d("KgmMaskFileUtil", "========== 模型文件下载请求开始 ==========");
        Log.d("KgmMaskFileUtil", "下载请求方法: GET");
        Log.d("KgmMaskFileUtil", "完整下载URL: " + request.url().toString());
        Log.d("KgmMaskFileUtil", "下载文件名: " + modelInfo.fileName);
        Log.d("KgmMaskFileUtil", "文件大小: " + modelInfo.fileSize);
        Log.d("KgmMaskFileUtil", "文件MD5: " + modelInfo.fileMd5);

        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("KgmMaskFileUtil", "下载模型失败: " + e.getMessage());
                postFail(callback, "下载模型失败: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Declared outside the try so the catch block can delete a partial temp file and
                // the finally block can close both streams.
                InputStream inputStream = null;
                FileOutputStream fos = null;
                File tempFile = null;

                try {
                    if (!response.isSuccessful()) {
                        Log.e("KgmMaskFileUtil", "下载模型失败，HTTP code = " + response.code());
                        postFail(callback, "下载模型失败，HTTP code = " + response.code());
                        return;
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        Log.e("KgmMaskFileUtil", "下载响应体为空");
                        postFail(callback, "下载响应体为空");
                        return;
                    }
                    // 输出下载响应信息
                    Log.d("KgmMaskFileUtil", "========== 模型文件下载响应开始 ==========");
                    Log.d("KgmMaskFileUtil", "响应码: " + response.code());

                    // 尝试获取内容长度
                    long contentLength = body.contentLength();
                    Log.d("KgmMaskFileUtil", "内容长度: " + contentLength);
                    Log.d("KgmMaskFileUtil", "响应头: " + response.headers().toString());
                    Log.d("KgmMaskFileUtil", "========== 模型文件下载响应结束 ==========");

                    // 接口给出的文件大小优先于响应的内容长度
                    long totalSize = contentLength;
                    // contentLength is -1 when the server sends no length. If neither value is
                    // positive, totalSize stays at or below zero and progress reports 0 for the
                    // whole transfer.
                    if (modelInfo.fileSize > 0) {
                        totalSize = modelInfo.fileSize;
                    }

                    File modelsDir = new File(context.getFilesDir(), "models");

                    // mkdirs is attempted only when the directory is missing, so a false result
                    // here means it could not be created.
                    if (!modelsDir.exists()) {
                        boolean created = modelsDir.mkdirs();
                        if (!created) {
                            postFail(callback, "创建 models 目录失败");
                            return;
                        }
                    }

                    // Separators and the other listed characters become underscores, so a
                    // file_name of "a/b.bin" is stored as "a_b.bin" directly inside models rather
                    // than in a subdirectory.
                    String safeFileName = safeFileName(modelInfo.fileName);

                    // A separate .tmp path leaves any existing model at the final name untouched
                    // until the new file has passed verification.
                    tempFile = new File(modelsDir, safeFileName + ".tmp");
                    File finalFile = new File(modelsDir, safeFileName);

                    inputStream = body.byteStream();

                    // append=false truncates any leftover .tmp from an earlier interrupted run.
                    fos = new FileOutputStream(tempFile, false);

                    byte[] buffer = new byte[8192];
                    int len = 0;
                    long downloaded = 0;
                    int lastProgress = -1;

                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        downloaded += len;

                        int progress = 0;
                        if (totalSize > 0) {
                            // The integer percentage is capped at 100 because the server can send
                            // more bytes than totalSize. For example, 5,000,000 of 20,000,000
                            // bytes gives 500,000,000 / 20,000,000 = 25. The multiplication is
                            // done in long.
                            progress = (int) Math.min(100, downloaded * 100 / totalSize);
                        }

                        // Posts only when the percentage changes, so a whole download yields at
                        // most 101 progress posts instead of one per 8 KB chunk.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            postProgress(callback, progress, downloaded, totalSize);
                        }
                    }

                    // Flushing before the checks lets tempFile.length() see every written byte.
                    fos.flush();

                    // Skipped when the list gave no positive file_size. On a mismatch the temp
                    // file is removed, so a short or long download never reaches the final name.
                    if (modelInfo.fileSize > 0 && tempFile.length() != modelInfo.fileSize) {
                        long actualSize = tempFile.length();
                        deleteQuietly(tempFile);
                        postFail(callback, "模型文件大小校验失败，期望: " + modelInfo.fileSize + "，实际: " + actualSize);
                        return;
                    }

                    // Compared case-insensitively with the lowercase hex from getFileMd5; a blank
                    // file_md5 skips the check entirely.
                    if (modelInfo.fileMd5 != null && modelInfo.fileMd5.trim().length() > 0) {
                        String realMd5 = getFileMd5(tempFile);
                        if (!modelInfo.fileMd5.equalsIgnoreCase(realMd5)) {
                            deleteQuietly(tempFile);
                            postFail(callback, "模型 MD5 校验失败，期望: " + modelInfo.fileMd5 + "，实际: " + realMd5);
                            return;
                        }
                    }

                    // File.renameTo is not guaranteed to replace an existing target, so the old
                    // model is deleted first and a failed delete aborts before the rename.
                    if (finalFile.exists()) {
                        boolean deleted = finalFile.delete();
                        if (!deleted) {
                            postFail(callback, "删除旧模型文件失败");
                            return;
                        }
                    }

                    boolean renamed = tempFile.renameTo(finalFile);
                    if (!renamed) {
                        postFail(callback, "保存模型文件失败");
                        return;
                    }

                    // The final progress uses the file's real length for both sizes, so the
                    // listener ends at 100 even when totalSize was unknown; it is posted before
                    // onSuccess, and the handler keeps that order.
                    postProgress(callback, 100, finalFile.length(), finalFile.length());
                    postSuccess(callback, finalFile, modelInfo);

                } catch (Exception e) {
                    // tempFile is non-null only once its path was built, so failures before that
                    // point leave nothing to delete.
                    if (tempFile != null) {
                        deleteQuietly(tempFile);
                    }
                    postFail(callback, "保存模型异常: " + e.getMessage());
                } finally {
                    // Runs after every return in the try, including those that already deleted
                    // tempFile; closeQuietly ignores the null streams from early exits.
                    closeQuietly(inputStream);
                    closeQuietly(fos);
                    response.close();
                }
            }
        });
    }

    /**
     * Returns "model.bin" for null or blank input. Otherwise each of \ / : * ? " < > | becomes an
     * underscore, and everything else, including spaces, is left unchanged.
     */
    private static String safeFileName(String fileName) {
        if (fileName == null || fileName.trim().length() == 0) {
            return "model.bin";
        }
        return fileName
                .replace("\\", "_")
                .replace("/", "_")
                .replace(":", "_")
                .replace("*", "_")
                .replace("?", "_")
                .replace("\"", "_")
                .replace("<", "_")
                .replace(">", "_")
                .replace("|", "_");
    }

    /**
     * Hashes the file in 8 KB chunks so a large model is never held in memory whole, and returns
     * 32 lowercase hex characters. An unreadable file throws, and the download's catch block turns
     * that into onFail.
     */
    private static String getFileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF maps a negative byte into 0..255, and single-digit results are
                // zero-padded, so byte 0x0A gives "a" and is written as "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } finally {
            closeQuietly(fis);
        }
    }

    /**
     * Each post helper drops the call when callback is null and otherwise queues it on the main
     * thread, with its arguments captured in the lambda when it is posted.
     */
    private static void postStart(DownloadCallback callback, ModelInfo modelInfo) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(() -> callback.onStart(modelInfo));
    }

    private static void postProgress(DownloadCallback callback, int progress, long downloadedSize, long totalSize) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(() -> callback.onProgress(progress, downloadedSize, totalSize));
    }

    private static void postSuccess(DownloadCallback callback, File modelFile, ModelInfo modelInfo) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(() -> callback.onSuccess(modelFile, modelInfo));
    }

    private static void postFail(DownloadCallback callback, String msg) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(() -> callback.onFail(msg));
    }

    /**
     * Closes any Closeable, ignores null and swallows any exception, so it can be called from
     * finally blocks without hiding the exception that got there first.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Best-effort removal: both the boolean result of delete and any exception are ignored.
     */
    private static void deleteQuietly(File file) {
        if (file == null) {
            return;
        }
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }
}
