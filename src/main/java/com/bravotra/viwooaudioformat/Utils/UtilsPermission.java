package com.bravotra.viwooaudioformat.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks by the app's own keys; its one key is "WRITE_PERMISSION".
 */
public class UtilsPermission {

    //"WRITE_PERMISSION"：读写存储权限（Android 11 以下）
    public static boolean hasPermissions(Context context, String key) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
