/*
 * Shows the currently selected audio files from the shared AudioSelectionViewModel in a bottom
 * sheet, and keeps the sheet in step with later selection changes until it closes. show() fills
 * the list and the bottom bar once from selectedFileList. After that, an observer on the
 * selectedFiles LiveData redraws both on each change and closes the sheet when the selection
 * becomes empty. The observer is removed in the dismiss listener, and the delete-all, close and
 * next actions all go through dismiss().
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter.MyMusicFileAdapter
import com.bravotra.viwooaudioformat.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet to show all selected audio files.
 *
 * @param lifecycleOwner     Fragment as LifecycleOwner
 * @param viewModel          Shared AudioSelectionViewModel
 * @param statusTextProvider Lambda that returns status hint text
 * @param nextTextProvider   Lambda that returns next button label
 * @param onNextClick        Callback invoked when the next button is tapped
 */
class SelectedFilesBottomSheet(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: AudioSelectionViewModel,
    private val statusTextProvider: () -> String,
    private val nextTextProvider: () -> String,
    private val onNextClick: () -> Unit
) {

    fun show() {
        val currentFiles = viewModel.selectedFileList
        // With nothing selected, no dialog is built and no observer is registered.
        if (currentFiles.isEmpty()) return

        // The dialog needs a Context: the owner itself or a fragment's. Any other LifecycleOwner
        // makes show() return silently without showing anything.
        val context = lifecycleOwner as? Context ?: (lifecycleOwner as? Fragment)?.context ?: return
        val dialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_selected_files, null)

        val rv: RecyclerView = view.findViewById(R.id.rvSelectedFiles)
        val tvDeleteAll: TextView = view.findViewById(R.id.deleteAll)
        val tvSelect: TextView = view.findViewById(R.id.select_video)
        val tvStatusText: TextView = view.findViewById(R.id.stuats_text)
        val tvImg: View = view.findViewById(R.id.show)
        val btnNext: Button = view.findViewById(R.id.btn_video_next)

        rv.layoutManager = LinearLayoutManager(context)
        // Tapping a row only calls toggleSelection. The list itself is refreshed by the
        // selectedFiles observer below, not by the adapter.
        val bottomSheetAdapter = MyMusicFileAdapter(
            viewModel,
            lifecycleOwner,
            true
        ) { musicFileInfo -> viewModel.toggleSelection(musicFileInfo) }
        rv.adapter = bottomSheetAdapter
        // toMutableList builds a new list, so the adapter never holds the view model's list
        // instance.
        bottomSheetAdapter.setList(currentFiles.toMutableList())

        updateBottomBar(tvSelect, tvStatusText, btnNext, currentFiles)

        // Only the map's values are shown, in the map's iteration order; the String keys are
        // ignored.
        val selectedFilesObserver = Observer<Map<String, MusicFileScanner.MusicFileInfo>> { filesMap ->
            val files = filesMap.values.toList()
            bottomSheetAdapter.setList(files.toMutableList())
            updateBottomBar(tvSelect, tvStatusText, btnNext, files)
            // Deselecting the last row closes the sheet. That dismissal also removes this
            // observer.
            if (files.isEmpty()) dialog.dismiss()
        }
        // LiveData also delivers its current value once the owner is active, so the list may be
        // set a second time right after opening.
        viewModel.selectedFiles.observe(lifecycleOwner, selectedFilesObserver)

        // Without this, the observer would stay attached for the owner's whole lifetime. Each
        // later show() would then add another observer that still drives a dismissed dialog.
        dialog.setOnDismissListener {
            viewModel.selectedFiles.removeObserver(selectedFilesObserver)
        }

        tvDeleteAll.setOnClickListener {
            viewModel.clearSelection()
            dialog.dismiss()
        }

        val closeListener = View.OnClickListener { dialog.dismiss() }
        tvSelect.setOnClickListener(closeListener)
        tvImg.setOnClickListener(closeListener)

        // The selection is read again at tap time rather than reusing currentFiles. Dismissing
        // first detaches the observer before onNextClick runs.
        btnNext.setOnClickListener {
            val files = viewModel.selectedFileList
            if (files.isEmpty()) return@setOnClickListener
            dialog.dismiss()
            onNextClick()
        }

        dialog.setContentView(view)
        // Runs after the sheet is shown, when its window and the container around the inflated
        // view exist. Both are made transparent so only the layout's own background shows.
        dialog.setOnShowListener {
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        }
        dialog.show()
    }

    /**
     * Fills the bar from the given list. For example, 3 files gives "已选：3个" and an enabled button,
     * while 0 files gives the prompt text and a disabled button. Both providers are called on
     * every update, so their text can follow the current state.
     */
    private fun updateBottomBar(
        panelForCount: TextView,
        bottombarForStatus: TextView,
        fabNext: Button,
        files: List<MusicFileScanner.MusicFileInfo>
    ) {
        val size = files.size
        panelForCount.text = if (size > 0) "已选：${size}个" else "请选择音频文件"
        bottombarForStatus.text = statusTextProvider()
        fabNext.text = nextTextProvider()
        fabNext.isEnabled = size > 0
    }
}
