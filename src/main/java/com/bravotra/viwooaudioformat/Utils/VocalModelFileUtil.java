/*
 * Finds a non-empty model file on local storage, or downloads it through ModelDownloadUtil, and
 * saves the resulting absolute path in private SharedPreferences so later calls skip the download.
 * Both public entry points first call getCachedVocalModelFile, which tries the stored path and
 * then models/FILE_NAME under the app files directory. ensureVocalModelFile then blocks a worker
 * thread on a latch until a download callback fires. prepareVocalModelFile returns at once and
 * forwards download events to a PrepareCallback. Every stored path, and every file returned by
 * ensureVocalModelFile, passes isValidFile.
 */
package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bravotra.viwooaudioformat.APPInfo;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class VocalModelFileUtil {

    /**
     * Listener for prepareVocalModelFile: a null context and a cache hit are posted to the main
     * looper, while download events are relayed on whatever thread ModelDownloadUtil calls back
     * on.
     */
    public interface PrepareCallback {
        void onStart(ModelDownloadUtil.ModelInfo modelInfo);
        void onProgress(int progress, long downloadedBytes, long totalBytes);
        void onSuccess(File file);
        void onFail(String errorMsg);
    }

    private static final String TAG = "VocalModelFileUtil";

    private static final String DOWNLOAD_NAME = ModelDownloadUtil.TARGET_MARK;
    private static final String SP_NAME = "vocal_model_file";
    private static final String KEY_FILE_PATH = "file_path";
    /**
     * File name looked up under files/models as the fallback when no valid path is stored.
     */
    private static final String FILE_NAME = "demucs.pt";

    /**
     * Upper bound on how long ensureVocalModelFile blocks waiting for either download callback.
     */
    private static final long TIMEOUT_MINUTES = 10;
    /**
     * Only postSuccess and postFail use this, so the early results of prepareVocalModelFile reach
     * the callback on the main looper.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private VocalModelFileUtil() {
    }

    /**
     * Returns a valid model file or null. A cache hit returns on any thread, but a download is
     * refused on the main thread because the caller would wait up to TIMEOUT_MINUTES.
     */
    public static File ensureVocalModelFile(Context context) {
        if (context == null) {
            Log.e(TAG, "ensureVocalModelFile: context is null");
            return null;
        }

        File cached = getCachedVocalModelFile(context);
        if (cached != null) {
            Log.d(TAG, "ensureVocalModelFile: use cached file="
                    + cached.getAbsolutePath()
                    + ", length=" + cached.length());
            return cached;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e(TAG, "ensureVocalModelFile should not block the main thread");
            return null;
        }

        // Whichever of onSuccess or onFail runs releases the single-count latch; the atomic
        // references carry the outcome from the callback thread to this waiting thread.
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<File> resultRef = new AtomicReference<>();
        AtomicReference<String> errorRef = new AtomicReference<>();

        ModelDownloadUtil.requestModelInfoAndDownload(
                context.getApplicationContext(),
                APPInfo.AppID.wssBase + "/Index/OpenManus/getResource?" + UtilsUrlParam.getDaeInfo(),
                DOWNLOAD_NAME,
                new ModelDownloadUtil.DownloadCallback() {
                    @Override
                    public void onStart(ModelDownloadUtil.ModelInfo modelInfo) {
                        Log.d(TAG, "start download vocal model: "
                                + modelInfo.fileName
                                + ", fileSize=" + modelInfo.fileSize
                                + ", md5=" + modelInfo.fileMd5);
                    }

                    @Override
                    public void onProgress(int percent, long downloadedBytes, long totalBytes) {
                    }

                    @Override
                    public void onSuccess(File file, ModelDownloadUtil.ModelInfo modelInfo) {
                        Log.d(TAG, "download vocal model success: path="
                                + (file == null ? "null" : file.getAbsolutePath())
                                + ", length=" + (file == null ? -1 : file.length()));
                        // The path is saved before countDown, so it is already stored when the
                        // waiting thread resumes; saveCachedPath ignores a missing or empty file.
                        saveCachedPath(context, file);
                        resultRef.set(file);
                        latch.countDown();
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e(TAG, "download vocal model fail: " + msg);
                        errorRef.set(msg);
                        latch.countDown();
                    }
                }
        );

        try {
            // await returns false after ten minutes with no callback; a later onSuccess still
            // saves the path, but this call has already returned null.
            if (!latch.await(TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
                Log.e(TAG, "download vocal model timeout");
                return null;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag that await cleared, so code further up the stack can
            // still see the interruption.
            Thread.currentThread().interrupt();
            Log.e(TAG, "download vocal model interrupted", e);
            return null;
        }

        File file = resultRef.get();
        if (file == null) {
            Log.e(TAG, "download vocal model failed: " + errorRef.get());
        }
        // A reported success still yields null if the downloaded file is missing, a directory, or
        // zero bytes long.
        return isValidFile(file) ? file : null;
    }

    /**
     * Blocks exactly as ensureVocalModelFile does, so it must also run off the main thread when a
     * download is needed.
     */
    public static String ensureVocalModelFilePath(Context context) {
        File file = ensureVocalModelFile(context);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Non-blocking variant. For a null context or a cache hit, the callback never runs inside this
     * call because it is posted. Download start, progress, success and failure are passed through
     * as received from ModelDownloadUtil.
     */
    public static void prepareVocalModelFile(Context context, PrepareCallback callback) {
        if (context == null) {
            postFail(callback, "context is null");
            return;
        }

        File cached = getCachedVocalModelFile(context);
        if (cached != null) {
            postSuccess(callback, cached);
            return;
        }

        ModelDownloadUtil.requestModelInfoAndDownload(
                context.getApplicationContext(),
                APPInfo.AppID.wssBase + "/Index/OpenManus/getResource?" + UtilsUrlParam.getDaeInfo(),
                DOWNLOAD_NAME,
                new ModelDownloadUtil.DownloadCallback() {
                    @Override
                    public void onStart(ModelDownloadUtil.ModelInfo modelInfo) {
                        if (callback != null) {
                            callback.onStart(modelInfo);
                        }
                    }

                    @Override
                    public void onProgress(int percent, long downloadedBytes, long totalBytes) {
                        if (callback != null) {
                            callback.onProgress(percent, downloadedBytes, totalBytes);
                        }
                    }

                    @Override
                    public void onSuccess(File file, ModelDownloadUtil.ModelInfo modelInfo) {
                        // The path is stored only if the file passes isValidFile, but the callback
                        // receives the file in either case.
                        saveCachedPath(context, file);
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (callback != null) {
                            callback.onFail(msg);
                        }
                    }
                }
        );
    }

    /**
     * The stored path wins. Otherwise files/models/FILE_NAME is checked, and a valid fallback is
     * written back so the next lookup hits the stored path. Returns null when neither location
     * holds a valid file.
     */
    private static File getCachedVocalModelFile(Context context) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String cachedPath = sp.getString(KEY_FILE_PATH, null);
        if (!TextUtils.isEmpty(cachedPath)) {
            File cachedFile = new File(cachedPath);
            if (isValidFile(cachedFile)) {
                return cachedFile;
            }
        }

        File modelFile = new File(new File(context.getFilesDir(), "models"), FILE_NAME);
        if (isValidFile(modelFile)) {
            saveCachedPath(context, modelFile);
            return modelFile;
        }
        return null;
    }

    /**
     * Rejects null, missing, directory and zero-length files, so a path is written only while it
     * points at a valid file; apply() commits the write asynchronously.
     */
    private static void saveCachedPath(Context context, File file) {
        if (!isValidFile(file)) {
            Log.e(TAG, "saveCachedPath: invalid file=" +
                    (file == null ? "null" : file.getAbsolutePath()));
            return;
        }
        context.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_FILE_PATH, file.getAbsolutePath())
                .apply();
    }

    /**
     * A zero-length file counts as absent, so callers fall through to the next source or to a
     * download.
     */
    private static boolean isValidFile(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0L;
    }

    private static void postSuccess(PrepareCallback callback, File file) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(() -> callback.onSuccess(file));
    }

    private static void postFail(PrepareCallback callback, String errorMsg) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.post(() -> callback.onFail(errorMsg));
    }
}
