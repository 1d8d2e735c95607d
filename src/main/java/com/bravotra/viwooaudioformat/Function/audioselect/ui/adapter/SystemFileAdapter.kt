/*
 * Shows scanned file entries as song rows and handles folders and files differently. A folder row
 * shows a folder icon and a folder label, and a tap on it is passed to onItemClick. A file row
 * shows its size and a select icon, and a tap on it toggles the file in the shared
 * AudioSelectionViewModel. The view model holds the selection, keyed by file path. Each bind and
 * each tap reads the state back through updateSelectionState, so the icon always matches the view
 * model.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner
import com.bravotra.viwooaudioformat.R

class SystemFileAdapter(
        private val viewModel: AudioSelectionViewModel,
        private val lifecycleOwner: LifecycleOwner
) : BaseQuickAdapter<MusicFileScanner.FileInfo, BaseViewHolder>(R.layout.new_music_library_song_item) {

    /**
     * Called only for folder rows, because file rows handle their own taps by toggling selection.
     */
    var onItemClick: ((position: Int, item: MusicFileScanner.FileInfo) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: MusicFileScanner.FileInfo) {
        val ivMusicFormatIcon = holder.getView<ImageView>(R.id.iv_music_format_icon)
        val tvAudioName = holder.getView<TextView>(R.id.tv_audio_name)
        val tvAudioDay = holder.getView<TextView>(R.id.tv_audio_day)
        val tvAudioTime = holder.getView<TextView>(R.id.tv_audio_time)
        val tvAudioSize = holder.getView<TextView>(R.id.tv_audio_size)
        val ivAudioSelect = holder.getView<ImageView>(R.id.iv_audio_select)
        val ivAudioDelete = holder.getView<ImageView>(R.id.iv_audio_delete)

        // 隐藏删除按钮
        ivAudioDelete.visibility = View.GONE

        // Both branches set the visibility of the time and select views explicitly. Rows are
        // recycled, so a folder row reused for a file would otherwise keep those views hidden.
        if (item.isDirectory) {
            // 文件夹项
            tvAudioName.text = item.fileName
            ivMusicFormatIcon.setImageResource(R.drawable.children_file)
            tvAudioDay.text = item.getFormattedLastModified()
            tvAudioTime.visibility = View.GONE
            tvAudioSize.text = "文件夹"
            ivAudioSelect.visibility = View.GONE

            // 文件夹点击事件
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(holder.adapterPosition, item)
            }
        } else {
            // 文件项
            tvAudioName.text = "${item.fileName}.${item.extension.lowercase()}"
            ivMusicFormatIcon.setImageResource(getFileIcon(item.extension))
            tvAudioDay.text = item.getFormattedLastModified()
            tvAudioTime.visibility = View.VISIBLE
            // No duration is available at this point, so every file row shows a placeholder.
            tvAudioTime.text = "--:--"
            tvAudioSize.text = item.getFormattedSize()
            ivAudioSelect.visibility = View.VISIBLE

            // 更新选择状态
            updateSelectionState(ivAudioSelect, item.filePath)

            // 文件点击事件（切换选择状态）
            holder.itemView.setOnClickListener {
                val musicInfo = convertToMusicInfo(item)
                // A non-null return is shown as a short toast, and a null return shows nothing.
                val errorMsg = viewModel.toggleSelection(musicInfo)
                if (errorMsg != null) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show()
                }
                // The icon is refreshed even when the toggle returned a message, so it shows
                // whatever state the view model now holds.
                updateSelectionState(ivAudioSelect, item.filePath)
            }
        }
    }

    /**
     * Sets both the selected flag and the drawable, so either can drive the icon's look.
     */
    private fun updateSelectionState(ivSelect: ImageView, filePath: String) {
        val isSelected = viewModel.isSelected(filePath)
        ivSelect.isSelected = isSelected
        ivSelect.setImageResource(
                if (isSelected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }

    private fun getFileIcon(extension: String): Int {
        return when (extension.lowercase()) {
            "mp3" -> "mp3"
            "m4a" -> "m4a"
            "wav" -> "wav"
            "flac" -> "flac"
            "aac" -> "aac"
            "ogg" -> "ogg"
            "wma" -> "wma"
            else -> "default"
        }
                .let { R.drawable.default_art }
    }

    /**
     * FileInfo has no duration, so the copy uses 0L. The copy keeps filePath, which is the key
     * that isSelected uses to match entries.
     */
    private fun convertToMusicInfo(fileInfo: MusicFileScanner.FileInfo): MusicFileScanner.MusicFileInfo {
        return MusicFileScanner.MusicFileInfo(
                fileName = fileInfo.fileName,
                filePath = fileInfo.filePath,
                fileSize = fileInfo.fileSize,
                extension = fileInfo.extension,
                lastModified = fileInfo.lastModified,
                duration = 0L
        )
    }
}
