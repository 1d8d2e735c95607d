package com.bravotra.viwooaudioformat.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 酷狗 kgm 解码用的 mask 文件（v2），放在应用 files 目录。此处只做检查，文件由人声分离部分准备。
 */
public class KgmMaskFileUtil {
    private static final String FILE_NAME = "kgm_mask_v2.bin";

    public static boolean isV2Exit(Context context) {
        return new File(context.getFilesDir(), FILE_NAME).isFile();
    }

    /** 返回 mask 文件路径；文件不存在时抛出异常 */
    public static String ensureKgmMaskFilePath(Context context) throws FileNotFoundException {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            throw new FileNotFoundException("kgm mask 文件不存在：" + file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }
}
