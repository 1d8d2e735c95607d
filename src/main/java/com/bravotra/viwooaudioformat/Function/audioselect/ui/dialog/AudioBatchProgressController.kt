/*
 * Runs the batch progress dialog and its cancel flow for one activity. show opens the progress
 * dialog. Its cancel callback opens a confirm dialog: the right button closes it, shows a
 * canceling dialog and runs onCancelConfirmed, and the left button makes the cancel view clickable
 * again. The progress methods forward to the current dialog and do nothing when none is open. Each
 * dialog reference is set to null once its dialog is finished, so later close calls do nothing.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import com.bravotra.viwooaudioformat.Utils.UtilCancelingDialog
import com.bravotra.viwooaudioformat.Utils.UtilMultipleProgressDialog
import com.bravotra.viwooaudioformat.Utils.UtilTwoStyleDialog

class AudioBatchProgressController(
    private val activity: Activity,
    private val layoutInflater: LayoutInflater
) {
    private var progressDialog: UtilMultipleProgressDialog? = null
    private var cancelingDialog: UtilCancelingDialog? = null
    private var confirmCancelDialog: UtilTwoStyleDialog? = null

    fun show(title: String, onCancelConfirmed: () -> Unit) {
        // Any earlier progress dialog is finished first, so only one progress dialog is tracked at
        // a time.
        dismissProgress()
        progressDialog = UtilMultipleProgressDialog(activity, layoutInflater).apply {
            setCancelCallback {
                confirmCancelDialog = UtilTwoStyleDialog(activity).apply {
                    create("是否取消剩余所有任务？", "取消", "确定")
                    setBtnOnclickListen(object : UtilTwoStyleDialog.BtnOnclickListen {
                        override fun leftBtn() {
                            closeConfirmCancelDialog()
                            // Makes the view passed to the cancel callback clickable again, so
                            // cancel can be pressed again after the user declines.
                            it.isClickable = true
                        }

                        override fun rightBtn() {
                            closeConfirmCancelDialog()
                            showCanceling()
                            onCancelConfirmed()
                        }
                    })
                    show()
                    setCanceledOnTouchOutside(false)
                    // The confirm dialog cannot be dismissed by back or by an outside tap, so only
                    // its two buttons can close it.
                    setCancelable(false)
                }
            }
            loadMultipleDialog()
            setTitle(title)
        }
    }

    fun initTotal(totalSize: Int) {
        progressDialog?.initTotal(totalSize)
    }

    fun loopInitPosition(songName: String, position: Int) {
        progressDialog?.loopInitPosition(songName, position)
    }

    fun updateProgress(progress: Int) {
        progressDialog?.updateProgress(progress)
    }

    fun showErrorHint(message: String) {
        progressDialog?.showErrorHint(false, message)
    }

    fun showSaving() {
        // Replaces any canceling dialog, such as the one from showCanceling, with the saving
        // message.
        closeCancelingDialog()
        cancelingDialog = UtilCancelingDialog(activity).apply {
            createSetTextDialog("文件保存中")
        }
    }

    fun closeTransientDialogs() {
        closeConfirmCancelDialog()
        closeCancelingDialog()
    }

    fun dismissAll() {
        // The confirm and canceling dialogs are closed before the progress dialog.
        closeTransientDialogs()
        dismissProgress()
    }

    private fun showCanceling() {
        cancelingDialog = UtilCancelingDialog(activity).apply {
            createHorizontalDialog()
        }
    }

    private fun closeConfirmCancelDialog() {
        confirmCancelDialog?.finish()
        confirmCancelDialog = null
    }

    private fun closeCancelingDialog() {
        cancelingDialog?.finish()
        cancelingDialog = null
    }

    private fun dismissProgress() {
        progressDialog?.finish()
        progressDialog = null
    }
}
