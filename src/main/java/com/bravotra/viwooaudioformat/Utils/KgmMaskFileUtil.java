package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bravotra.viwooaudioformat.APPInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 酷狗 kgm 解码用的 mask 文件（v2）：先查 SharedPreferences 记下的路径，再查 files/models/kgm_mask_v2.bin，
 * 都没有时按它自己的 mark 从资源列表下载（ModelDownloadUtil），成功后记下路径。
 */
public class KgmMaskFileUtil {

    private static final String TAG = "KgmMaskFileUtil";

    private static final String DOWNLOAD_NAME = "APP酷狗KGM掩码文件_V2";
    private static final String SP_NAME = "kgm_mask_file";
    private static final String KEY_FILE_PATH = "file_path";
    private static final String FILE_NAME = "kgm_mask_v2.bin";

    private static final long TIMEOUT_MINUTES = 10;

    private KgmMaskFileUtil() {
    }

    public static boolean isV2Exit(Context context) {
        return getCachedFile(context) != null;
    }

    /**
     * 阻塞，须在工作线程调用；下载失败或超时抛出异常。
     */
    public static String ensureKgmMaskFilePath(Context context) throws IOException, InterruptedException {
        File cached = getCachedFile(context);
        if (cached != null) {
            return cached.getAbsolutePath();
        }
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
                        Log.d(TAG, "start download kgm mask: " + modelInfo.fileName);
                    }

                    @Override
                    public void onProgress(int progress, long downloadedSize, long totalSize) {
                    }

                    @Override
                    public void onSuccess(File modelFile, ModelDownloadUtil.ModelInfo modelInfo) {
                        resultRef.set(modelFile);
                        latch.countDown();
                    }

                    @Override
                    public void onFail(String msg) {
                        errorRef.set(msg);
                        latch.countDown();
                    }
                }
        );

        if (!latch.await(TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
            throw new IOException("下载 kgm mask 文件超时");
        }
        File file = resultRef.get();
        if (!isValidFile(file)) {
            throw new IOException("下载 kgm mask 文件失败: " + errorRef.get());
        }
        context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_FILE_PATH, file.getAbsolutePath()).apply();
        return file.getAbsolutePath();
    }

    private static File getCachedFile(Context context) {
        SharedPreferences sp = context.getApplicationContext()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String cachedPath = sp.getString(KEY_FILE_PATH, null);
        if (!TextUtils.isEmpty(cachedPath) && isValidFile(new File(cachedPath))) {
            return new File(cachedPath);
        }
        File file = new File(new File(context.getFilesDir(), "models"), FILE_NAME);
        return isValidFile(file) ? file : null;
    }

    private static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0L;
    }
}
