package com.bravotra.viwooaudioformat.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission checks by the app's own keys; any other key is taken as a manifest permission name.
 */
public class UtilsPermission {

    //读写存储权限（Android 11 以下）
    public static final String WRITE_PERMISSION = "WRITE_PERMISSION";

    public static boolean hasPermissions(Context context, String key) {
        String permission = WRITE_PERMISSION.equals(key) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : key;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
