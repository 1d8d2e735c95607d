/*
 * Binds each path segment string to a row that shows the text and a trailing separator icon, and
 * sends row taps to onItemClick. The last segment is drawn in the orange color and has its
 * separator hidden, and every other segment uses dark gray text.
 */
package com.bravotra.viwooaudioformat.Function.audioselect.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravotra.viwooaudioformat.R

class PathNavigationAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_path_navigation) {
    
    var onItemClick: ((position: Int, item: String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        val tvItem = holder.getView<TextView>(R.id.tv_path_item)
        val viewSeparator = holder.getView<ImageView>(R.id.view_separator)

        // Whether this is the last row is checked again on each bind. With three segments, only
        // position 2 gets orange text and no separator.
        val isLast = holder.adapterPosition == itemCount - 1
        
        // 设置文本
        tvItem.text = item
        
        // 设置颜色
        val textColor = if (isLast) {
            ContextCompat.getColor(context, R.color.orange)
        } else {
            Color.parseColor("#333333")
        }
        tvItem.setTextColor(textColor)
        
        // 设置分隔符显示/隐藏：最后一个不显示分隔符
        viewSeparator.visibility = if (isLast) View.GONE else View.VISIBLE
        
        // 点击事件
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so the
            // callback gets the row's current index. It can be RecyclerView.NO_POSITION (-1) if
            // the row was removed.
            onItemClick?.invoke(holder.adapterPosition, item)
        }
    }
}
