/*
 * Shows a list of music apps whose rows expand to list that app's audio files, and lets the user
 * pick files one at a time or all at once through the shared AudioSelectionViewModel. Four
 * collections keyed by app id hold the row state (expanded ids, loaded file lists, ids still
 * loading, audio counts), so reused holders are rebuilt from them on each bind. toggleExpand flips
 * an id and sends a payload refresh; the payload bind animates the arrow and calls
 * bindExpandItems, which shows cached files or starts a scan through onLoadMusicFiles in the
 * owner's lifecycleScope. Selection clicks refresh the whole list, so every row reads its state
 * from the view model again.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravotra.viwooaudioformat.Function.audioselect.common.AudioSelectionViewModel
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicAppEntity
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.MusicFileScanner.MusicFileInfo
import com.bravotra.viwooaudioformat.Function.audioselect.musicappdatabase.resolveMusicAppIcon
import com.bravotra.viwooaudioformat.R

import kotlinx.coroutines.launch

/**
 * Function: 主音频源页面 <=> 音乐应用 <=> 音乐列表 RecyclerView 适配器
 * 使用 BaseQuickAdapter 作为基类
 */
class MusicAppAdapter(
        private val viewModel: AudioSelectionViewModel,
        private val lifecycleOwner: LifecycleOwner,
        private val onLoadMusicFiles: suspend (MusicAppEntity) -> List<MusicFileInfo>
) : BaseQuickAdapter<MusicAppEntity, BaseViewHolder>(R.layout.item_music_app) {

    /**
     * The payload bind compares only the first payload with this token; any other payload falls
     * back to the full bind.
     */
    companion object {
        private const val PAYLOAD_EXPAND_CHANGED = "payload_expand_changed"
    }

    // 记录哪些音乐应用的 item 已展开
    private val expandedIds = mutableSetOf<Int>()

    // 记录每个音乐应用已加载过的音乐文件列表（缓存）
    private val musicCache = mutableMapOf<Int, List<MusicFileInfo>>()

    // 记录正在加载中的音乐应用 ID
    private val loadingIds = mutableSetOf<Int>()

    // 缓存每个应用的音频数量（用于显示在名称后）
    private val audioCountCache = mutableMapOf<Int, Int>()

    /**
     * 设置应用的音频数量
     */
    fun setAudioCount(appId: Int, count: Int) {
        // No refresh is sent here, so the count shows at the row's next bind; a scan overwrites it
        // with the number of files found.
        audioCountCache[appId] = count
    }

    /**
     * Full bind, used for new rows and for refreshes without the expand payload; every view is set
     * from the id-keyed state because the holder may have shown another app before.
     */
    override fun convert(holder: BaseViewHolder, item: MusicAppEntity) {
        // 绑定应用图标
        holder.setImageResource(
                R.id.iv_music_app_icon,
                resolveMusicAppIcon(item.music_icon_key, item.id)
        )

        // 绑定应用名称（包含数量）
        val audioCount = audioCountCache[item.id]
        // A count of 0 or below, or no count at all, shows the bare name; for example, a count of
        // 12 shows "name (12)".
        val displayName =
                if (audioCount != null && audioCount > 0) {
                    "${item.music_name} ($audioCount)"
                } else {
                    item.music_name
                }
        holder.setText(R.id.tv_music_app_name, displayName)

        // 处理展开/收起状态
        val llExpandItems = holder.getView<LinearLayout>(R.id.ll_expand_items)
        val ivExpandArrow = holder.getView<ImageView>(R.id.iv_expand_arrow)

        // Expansion is looked up by app id, not position, so it stays with the app when rows move.
        val isExpanded = expandedIds.contains(item.id)

        if (isExpanded) {
            llExpandItems.visibility = View.VISIBLE
            bindExpandItems(holder, llExpandItems, item)
        } else {
            llExpandItems.visibility = View.GONE
            // Clearing on collapse stops a reused holder from keeping the rows of the app it
            // showed before.
            llExpandItems.removeAllViews()
        }

        // A rotation still running from a payload bind is cancelled first; otherwise it could
        // finish later and overwrite the angle set directly here.
        ivExpandArrow.animate().cancel()
        ivExpandArrow.rotation = if (isExpanded) 180f else 0f
    }

    /**
     * Payload 更新：只更新展开相关的局部数据，避免整个 item 重绑
     */
    override fun convert(holder: BaseViewHolder, item: MusicAppEntity, payloads: List<Any>) {
        // The refresh sent after a scan has no payload, so it comes here and redraws both the
        // title count and the file list.
        if (payloads.isEmpty() || payloads[0] != PAYLOAD_EXPAND_CHANGED) {
            // 没有 payload，走全量绑定
            convert(holder, item)
            return
        }

        // 只更新图标
        holder.setImageResource(
                R.id.iv_music_app_icon,
                resolveMusicAppIcon(item.music_icon_key, item.id)
        )

        // 只更新展开/收起相关的 UI
        val llExpandItems = holder.getView<LinearLayout>(R.id.ll_expand_items)
        val ivExpandArrow = holder.getView<ImageView>(R.id.iv_expand_arrow)

        val isExpanded = expandedIds.contains(item.id)

        // The arrow turns to 180 degrees when expanded and back to 0 when collapsed.
        val targetRotation = if (isExpanded) 180f else 0f

        if (isExpanded) {
            llExpandItems.visibility = View.VISIBLE
            bindExpandItems(holder, llExpandItems, item)
        } else {
            llExpandItems.visibility = View.GONE
            llExpandItems.removeAllViews() // 清除子视图（selectAllView 和 songItemView）
        }

        // Cancelling first lets a quick second toggle start its 200 ms turn from the angle the
        // first one reached.
        ivExpandArrow.animate().cancel()
        ivExpandArrow.animate().rotation(targetRotation).setDuration(200).start()

        // 刷新应用名称显示数量
        val audioCount = audioCountCache[item.id]
        val displayName =
                if (audioCount != null && audioCount > 0) {
                    "${item.music_name} ($audioCount)"
                } else {
                    item.music_name
                }
        holder.setText(R.id.tv_music_app_name, displayName)
    }

    /**
     * 切换指定位置 item 的展开/收起状态
     */
    fun toggleExpand(position: Int) {
        val item = getItem(position) ?: return
        // State is keyed by the app id, so a later rebind of this row finds it wherever the row
        // sits.
        if (expandedIds.contains(item.id)) {
            expandedIds.remove(item.id)
        } else {
            expandedIds.add(item.id)
        }
        // 用 payload 只通知这一项刷新
        notifyItemChanged(position, PAYLOAD_EXPAND_CHANGED)
    }

    /** 绑定展开后的内容（音乐文件列表） */
    private fun bindExpandItems(
            holder: BaseViewHolder,
            llExpandItems: LinearLayout,
            item: MusicAppEntity
    ) {
        // Marks which app the row now shows, so a scan that ends after the row is reused for
        // another app does not draw into it.
        llExpandItems.tag = item.id
        // 如果正在加载中，只显示 loading
        if (loadingIds.contains(item.id)) {
            showLoadingView(llExpandItems)
            return
        }

        // 如果有缓存，直接使用缓存数据
        val cachedFiles = musicCache[item.id]
        // Once stored, a file list is reused on every later expand without scanning again.
        if (cachedFiles != null) {
            displayMusicFiles(llExpandItems, cachedFiles)
        } else {
            // 没有缓存，异步扫描
            loadingIds.add(item.id)
            showLoadingView(llExpandItems)

            // The scan runs in the owner's lifecycleScope and is cancelled with it.
            lifecycleOwner.lifecycleScope.launch {
                val musicFiles = onLoadMusicFiles(item)
                // The results and the count are stored before the check below, so a row collapsed
                // during the scan still gets its count and cached list.
                musicCache[item.id] = musicFiles
                audioCountCache[item.id] = musicFiles.size
                loadingIds.remove(item.id)

                // 如果异步加载完成时 item 还是展开状态，刷新显示
                if (expandedIds.contains(item.id) && llExpandItems.tag == item.id) {
                    displayMusicFiles(llExpandItems, musicFiles)
                    // 同时刷新该项的标题数量
                    val position = data.indexOf(item)
                    if (position >= 0) {
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /** 显示加载中的提示 */
    private fun showLoadingView(parent: LinearLayout) {
        // Earlier children, such as a previous file list, are removed so only the loading text
        // remains.
        parent.removeAllViews()
        val loadingView =
                TextView(parent.context).apply {
                    layoutParams =
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(20, 20, 20, 20)
                    text = "加载中..."
                    textSize = 13f
                    setTextColor(0xFF999999.toInt())
                }
        parent.addView(loadingView)
    }

    /** 用给定的音乐文件列表填充展开区域 */
    private fun displayMusicFiles(parent: LinearLayout, musicFiles: List<MusicFileInfo>) {
        parent.removeAllViews()

        // An empty list shows a message and no select-all row.
        if (musicFiles.isEmpty()) {
            // 显示"未找到音乐文件"提示
            val emptyView =
                    TextView(parent.context).apply {
                        layoutParams =
                                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        setPadding(20, 20, 20, 20)
                        text = "未找到音乐文件"
                        textSize = 13f
                        setTextColor(0xFF999999.toInt())
                    }
            parent.addView(emptyView)
        } else {
            // 第一个添加"全部选择"选项
            val selectAllView = createSelectAllView(parent, musicFiles)
            parent.addView(selectAllView)

            // 添加每个音乐文件选项
            musicFiles.forEach { musicInfo ->
                val musicItemView = createSongItemView(parent, musicInfo)
                parent.addView(musicItemView)
            }
        }
    }

    /** 创建"全部选择"选项视图 */
    private fun createSelectAllView(
            parent: ViewGroup,
            musicFiles: List<MusicFileInfo>
    ): View {
        // The view is not attached here; displayMusicFiles adds it to the container.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_all, parent, false)

        val tvSelectAll = view.findViewById<TextView>(R.id.tv_select_all)
        val ivSelectAll = view.findViewById<ImageView>(R.id.iv_select_all)

        // 检查是否全部选中
        updateSelectAllState(tvSelectAll, ivSelectAll, musicFiles)

        view.setOnClickListener {
            // If every file is already selected, all of them are removed; otherwise all are added,
            // and the view model may return a message that is shown as a toast.
            val allSelected = musicFiles.all { viewModel.isSelected(it.filePath) }
            val errorMessage = if (allSelected) {
                // 全部取消选择
                viewModel.removeSelections(musicFiles)
                null
            } else {
                // 全部选择
                viewModel.addSelections(musicFiles)
            }
            if (errorMessage != null) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
            // 刷新列表
            notifyDataSetChanged()
        }

        return view
    }

    /** 更新"全部选择"选项的状态 */
    private fun updateSelectAllState(
            tvSelectAll: TextView,
            ivSelectAll: ImageView,
            musicFiles: List<MusicFileInfo>
    ) {
        // An empty list counts as not all selected, because all() is true on an empty list.
        val allSelected =
                musicFiles.isNotEmpty() && musicFiles.all { viewModel.isSelected(it.filePath) }
        tvSelectAll.isSelected = allSelected
        ivSelectAll.setBackgroundResource(
                if (allSelected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }

    /** 创建歌曲选项视图 */
    private fun createSongItemView(parent: ViewGroup, musicInfo: MusicFileInfo): View {
        val view =
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.new_music_library_song_item, parent, false)

        // 设置背景色
        view.setBackgroundColor(Color.parseColor("#F7F8FA"))

        val tvAudioName = view.findViewById<TextView>(R.id.tv_audio_name)
        val tvAudioDay = view.findViewById<TextView>(R.id.tv_audio_day)
        val tvAudioTime = view.findViewById<TextView>(R.id.tv_audio_time)
        val tvAudioSize = view.findViewById<TextView>(R.id.tv_audio_size)
        val ivAudioSelect = view.findViewById<ImageView>(R.id.iv_audio_select)

        // 设置数据
        val extension = musicInfo.extension?.lowercase() ?: ""
        tvAudioName.text =
                if (extension.isNotEmpty()) {
                    "${musicInfo.fileName}.${extension}"
                } else {
                    musicInfo.fileName
                }
        tvAudioDay.text = musicInfo.getFormattedLastModified()
        tvAudioTime.text = musicInfo.getFormattedDuration()
        tvAudioTime.visibility = View.VISIBLE
        tvAudioSize.text = musicInfo.getFormattedSize()

        // 设置选中状态
        updateSelectionState(ivAudioSelect, musicInfo.filePath)

        // The click toggles the file in the view model, shows any returned message, updates this
        // icon at once, then refreshes every row so the select-all state follows.
        view.setOnClickListener {
            val errorMessage = viewModel.toggleSelection(musicInfo)
            if (errorMessage != null) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
            }
            updateSelectionState(ivAudioSelect, musicInfo.filePath)
            // 刷新"全部选择"选项的状态
            notifyDataSetChanged()
        }

        return view
    }

    /**
     * The view's selected flag and its icon both come from the view model's state for this file
     * path.
     */
    private fun updateSelectionState(ivSelect: ImageView, filePath: String) {
        val selected = viewModel.isSelected(filePath)
        ivSelect.isSelected = selected
        ivSelect.setImageResource(
                if (selected) R.drawable.mine_icon_select else R.drawable.mine_icon_unselect
        )
    }
}
