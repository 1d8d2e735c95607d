/*
 * Shows a hint at the bottom of the screen, without dimming, that asks for the
 * draw-over-other-apps permission. showIfNeeded skips the hint when the permission is already
 * granted, or when the user closed it before; that choice is stored as is_float_hint_close in the
 * "userdata" preferences. The close button saves that flag. The go button opens the system
 * overlay-permission screen for this package. Both buttons dismiss the dialog.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bravotra.viwooaudioformat.R

class OverlayPermissionGuideDialog(private val activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_overlay_permission_guide)
        setCanceledOnTouchOutside(false)

        window?.apply {
            // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the activity behind it.
            // With the dim cleared, the activity stays fully usable while the hint is shown.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(0f)

            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            // With bottom gravity, y moves the window up from the bottom edge by this dimension.
            layoutParams.y = activity.resources.getDimensionPixelSize(R.dimen.overlay_permission_guide_bottom_margin)
            attributes = layoutParams
        }

        findViewById<View>(R.id.view_hint_float_close).setOnClickListener {
            activity.getSharedPreferences("userdata", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("is_float_hint_close", true)
                .apply()
            // Once the flag is saved, showIfNeeded returns null from then on, even if the
            // permission is never granted.
            dismiss()
        }

        findViewById<View>(R.id.tv_hint_float_go).setOnClickListener {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                // The "package:" URI opens this app's own entry on the overlay settings screen
                // rather than the full list.
                data = Uri.parse("package:${activity.packageName}")
            }
            activity.startActivity(intent)
            // The dialog closes at once, and the permission is only checked again on the next
            // showIfNeeded call.
            dismiss()
        }
    }

    companion object {
        fun showIfNeeded(activity: Activity): OverlayPermissionGuideDialog? {
            // The method returns null whenever nothing is shown, so callers only get a reference
            // to a dialog that is actually showing.
            if (Settings.canDrawOverlays(activity)) {
                return null
            }
            if (activity.getSharedPreferences("userdata", Context.MODE_PRIVATE).getBoolean("is_float_hint_close", false)) {
                return null
            }
            return OverlayPermissionGuideDialog(activity).also { it.show() }
        }
    }
}
