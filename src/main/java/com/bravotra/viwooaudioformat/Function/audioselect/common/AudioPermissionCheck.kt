/*
 * Gets storage access and reports it through onGranted or onDenied. Below API 30 it asks for
 * READ_EXTERNAL_STORAGE through readLauncher. From API 30 it opens this package's all-files-access
 * settings page and sets waitingForSettings. That flag is cleared by whichever sees the user
 * return first, settingsLauncher's result or recheckManageStoragePermission, so a grant is
 * reported once and not twice.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.common

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 外部存储权限：API 30 起要“所有文件访问”，以下要读存储权限。
 * 授权回调 onGranted，拒绝回调 onDenied。须在 onCreate 中创建。
 */
class AudioPermissionCheck(
    private val activity: FragmentActivity,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit
) {
    // 已打开系统授权页，等用户返回
    private var waitingForSettings = false

    private val settingsLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored, and only the grant state at this moment decides which
        // callback runs.
        if (waitingForSettings) {
            waitingForSettings = false
            if (isGranted()) onGranted() else onDenied()
        }
    }

    private val readLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) onGranted() else onDenied()
    }

    /**
     * From API 30 only all-files access counts, so an app that holds just the read permission is
     * still sent to the settings page.
     */
    private fun isGranted(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        Environment.isExternalStorageManager()
    } else {
        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    fun checkAndRequestPermissions() {
        when {
            isGranted() -> onGranted()
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                waitingForSettings = true
                settingsLauncher.launch(
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
                )
            }
            else -> readLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /** 从授权页返回（onResume）时，已授权则放行 */
    fun recheckManageStoragePermission() {
        // A denial here changes nothing and keeps the flag set, so settingsLauncher's result still
        // reports onDenied.
        if (waitingForSettings && isGranted()) {
            waitingForSettings = false
            onGranted()
        }
    }
}
