/*
 * Shows picked images and videos in a grid. While it is not display-only and holds fewer than
 * selectMax items, a final add cell calls OnAddPicClickListener. data holds the items: setList
 * replaces them, and delete removes one and refreshes the cells after it. Item taps report the
 * holder's current position to the listener given to setOnItemClickListener, and each item's
 * delete button removes that item.
 */
package com.dravevel.library_common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dravevel.library_res.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * 图片/视频九宫格：末尾一格为添加按钮（纯展示或已满时没有），每格可删除
 */
class GridImageAdapter(
    private val context: Context,
    private val onAddPicClickListener: OnAddPicClickListener?
) : RecyclerView.Adapter<GridImageAdapter.ViewHolder>() {

    fun interface OnAddPicClickListener {
        fun onAddPicClick()
    }

    val data: MutableList<LocalMedia> = ArrayList()

    /** 最多可选数量，到达后不再显示添加格 */
    var selectMax = 9

    /** 纯展示：没有添加格和删除按钮 */
    var isPureDisplay = false

    private var onItemClickListener: ((View?, Int) -> Unit)? = null

    fun setList(list: List<LocalMedia>) {
        // 先复制，传入的可能就是data本身
        val copy = ArrayList(list)
        data.clear()
        data.addAll(copy)
    }

    fun setOnItemClickListener(listener: (View?, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun delete(position: Int) {
        // Out-of-range positions are ignored, including -1 (NO_POSITION) from a holder already
        // being removed.
        if (position in data.indices) {
            data.removeAt(position)
            notifyItemRemoved(position)
            // Later items shift down one place, so the cells from position onward rebind to show
            // the right media and listeners.
            notifyItemRangeChanged(position, data.size)
        }
    }

    /**
     * The add cell sits at index data.size, one past the last item, and exists only when
     * getItemCount counts it.
     */
    private fun isAddItem(position: Int) = position == data.size

    /**
     * Example: selectMax 9 with 3 items gives 4 cells (3 plus add); with 9 items, 9 cells and no
     * add cell.
     */
    override fun getItemCount() =
        if (isPureDisplay || data.size >= selectMax) data.size else data.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isAddItem(position)) {
            holder.image.setImageResource(R.drawable.work_add_media)
            holder.delete.visibility = View.GONE
            holder.duration.visibility = View.GONE
            holder.itemView.setOnClickListener { onAddPicClickListener?.onAddPicClick() }
            // Returning here skips the media binding, since data has no element at this index.
            return
        }
        val media = data[position]
        holder.delete.visibility = if (isPureDisplay) View.GONE else View.VISIBLE
        // Reads the position at click time, so the right item is removed after earlier items have
        // moved.
        holder.delete.setOnClickListener { delete(holder.bindingAdapterPosition) }
        val isVideo = PictureMimeType.getMimeType(media.mimeType) == PictureMimeType.ofVideo()
        holder.duration.visibility = if (isVideo) View.VISIBLE else View.GONE
        // Integer division drops the remainder, e.g. 65400 gives 65; the text is set even when the
        // label is hidden.
        holder.duration.text = "视频 ${media.duration / 1000}″"
        Glide.with(context).load(media.path).centerCrop()
            .placeholder(R.drawable.work_media_placeholder).into(holder.image)
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(it, holder.bindingAdapterPosition)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * With !!, a missing id in item_grid_image fails as soon as the holder is created.
         */
        val image: ImageView = view.findViewById<ImageView>(R.id.fiv)!!
        val delete: ImageView = view.findViewById<ImageView>(R.id.iv_del)!!
        val duration: TextView = view.findViewById<TextView>(R.id.tv_duration)!!
    }

    companion object
}
