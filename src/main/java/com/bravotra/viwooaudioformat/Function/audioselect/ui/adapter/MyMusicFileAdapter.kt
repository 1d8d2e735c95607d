/*
 * Binds a list of audio files in one of two modes fixed when the adapter is built. In dialog mode
 * each row shows a delete button that passes its file to onDeleteClick, and the row itself does
 * nothing on tap. Otherwise each row shows a select icon, and a tap toggles the file in the shared
 * view model, then refreshes every row so all icons reread the selection.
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
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner.MusicFileInfo
import com.bravotra.viwooaudioformat.R

/**
 * Function: 我的音乐文件 RecyclerView 适配器
 * 使用 BaseQuickAdapter 作为基类
 */
class MyMusicFileAdapter(
        private val viewModel: AudioSelectionViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val isDialogMode: Boolean = false,

        private val onDeleteClick: ((MusicFileInfo) -> Unit)? = null
) : BaseQuickAdapter<MusicFileInfo, BaseViewHolder>(R.layout.new_music_library_song_item) {

    override fun convert(holder: BaseViewHolder, item: MusicFileInfo) {
        val tvAudioName = holder.getView<TextView>(R.id.tv_audio_name)
        val tvAudioDay = holder.getView<TextView>(R.id.tv_audio_day)
        val tvAudioTime = holder.getView<TextView>(R.id.tv_audio_time)
        val tvAudioSize = holder.getView<TextView>(R.id.tv_audio_size)
        val ivAudioSelect = holder.getView<ImageView>(R.id.iv_audio_select)
        val ivAudioDelete = holder.getView<ImageView>(R.id.iv_audio_delete)

        // 设置音频名称：{fileName}.{extension}
        val fileName = item.fileName
        // The extension is lowercased and always joined after a dot.
        val extension = item.extension.lowercase()
        tvAudioName.text = "$fileName.$extension"

        // 设置日期和时间
        tvAudioDay.text = item.getFormattedLastModified()
        tvAudioTime.text = item.getFormattedDuration()
        tvAudioTime.visibility = View.VISIBLE
        
        // 设置文件大小
        tvAudioSize.text = item.getFormattedSize()

        // Listeners are set again on each bind because holders are reused across items.
        if (isDialogMode) {
            // 弹框模式：显示删除按钮，隐藏选择按钮
            ivAudioSelect.visibility = View.GONE
            ivAudioDelete.visibility = View.VISIBLE
            
            ivAudioDelete.setOnClickListener {
                onDeleteClick?.invoke(item)
            }
            
            // 去掉选择功能
            holder.itemView.setOnClickListener(null)
        } else {
            // 非弹框模式：显示选择按钮，隐藏删除按钮
            ivAudioSelect.visibility = View.VISIBLE
            ivAudioDelete.visibility = View.GONE
            
            // 设置选中状态
            updateSelectionState(ivAudioSelect, item.filePath)

            // 点击切换选择状态
            holder.itemView.setOnClickListener {
                // Any message returned by the view model is shown as a toast before the icon is
                // updated and all rows are bound again.
                val errorMessage = viewModel.toggleSelection(item)
                if (errorMessage != null) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                }
                updateSelectionState(ivAudioSelect, item.filePath)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The view's selected flag and its icon are both read from the view model by file path.
     */
    private fun updateSelectionState(ivSelect: ImageView, filePath: String) {
        val selected = viewModel.isSelected(filePath)
        ivSelect.isSelected = selected
        ivSelect.setImageResource(
            if (selected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }
}
