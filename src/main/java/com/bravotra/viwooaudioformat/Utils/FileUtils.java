package com.bravotra.viwooaudioformat.Utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.bravotra.viwooaudioformat.Function.FormatBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具类。目录授权相关的三个方法交给 fileUriUtils。
 */
public class FileUtils {

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    //目录不存在则创建
    public static void confirmFolderExist(String folder) {
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static boolean copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 文件名加上功能名和日期，例如 ("歌.flac", "格式转换", ".mp3") 得到 "歌_格式转换_20240725.mp3"。
     */
    public static String buildDatedFunctionFileName(String baseName, String functionName, String ext) {
        int dot = baseName.lastIndexOf('.');
        String shortName = dot > 0 ? baseName.substring(0, dot) : baseName;
        String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        return shortName + "_" + functionName + "_" + date + ext;
    }

    /**
     * 目录里已有同名文件、或本批结果里已有同名时，在扩展名前加 (1)、(2)……
     */
    public static String buildUniqueFileName(String dir, String fileName, List<FormatBean> done) {
        int dot = fileName.lastIndexOf('.');
        String shortName = dot > 0 ? fileName.substring(0, dot) : fileName;
        String ext = dot > 0 ? fileName.substring(dot) : "";
        String name = fileName;
        for (int i = 1; new File(dir, name).exists() || contains(done, name); i++) {
            name = shortName + "(" + i + ")" + ext;
        }
        return name;
    }

    private static boolean contains(List<FormatBean> list, String name) {
        if (list != null) {
            for (FormatBean bean : list) {
                if (name.equals(bean.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    //音视频文件时长（毫秒），读不出时为 0
    public static int getFileTime(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean hasAndroidDataPermission(Context context) {
        return fileUriUtils.hasAndroidDataPermission(context);
    }

    public static void startForDirectoryPermission(Activity context, int requestCode, String path) {
        fileUriUtils.startForDirectoryPermission(context, requestCode, path);
    }

    public static String contentChangePath(Context context, String uriPath) {
        return fileUriUtils.contentChangePath(context, uriPath);
    }
}
