/*
 * Shows the activity's recorded audio as duration labels, followed by an add cell that opens audio
 * picking while there is still room. Tapping an item plays it, or pauses and resumes it if it is
 * already the current file, and the item whose path matches the playing file is coloured. The
 * recordings live in the activity's observable list. A callback registered at creation redraws on
 * every change and stops playback once the playing file has left the list. Playback state comes
 * from the activity's RecordUtils, which the adapter reads each time rather than storing.
 */
package com.dravevel.module_work.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.dravevel.module_work.R
import com.dravevel.module_work.activity.InspectionRegisterAddResActivity
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

/**
 * 音频列表：点击播放/暂停，删除前先确认；正在播放的一项高亮；未满时末尾一格为添加，打开音频选择
 */
class AlarmHandleAudioAdapter private constructor(
    private val activity: InspectionRegisterAddResActivity
) : RecyclerView.Adapter<AlarmHandleAudioAdapter.ViewHolder>() {

    companion object {
        /** 显示activity的audioObservableList，随列表变化刷新 */
        fun newAudioAdapter(activity: InspectionRegisterAddResActivity) =
            AlarmHandleAudioAdapter(activity).apply {
                activity.audioObservableList.addOnListChangedCallback(
                    object : ObservableList.OnListChangedCallback<ObservableList<LocalMedia>>() {
                        override fun onChanged(sender: ObservableList<LocalMedia>) = notifyDataSetChanged()
                        override fun onItemRangeChanged(sender: ObservableList<LocalMedia>, start: Int, count: Int) =
                            notifyDataSetChanged()
                        override fun onItemRangeInserted(sender: ObservableList<LocalMedia>, start: Int, count: Int) =
                            notifyDataSetChanged()
                        override fun onItemRangeMoved(sender: ObservableList<LocalMedia>, from: Int, to: Int, count: Int) =
                            notifyDataSetChanged()
                        override fun onItemRangeRemoved(sender: ObservableList<LocalMedia>, start: Int, count: Int) {
                            // 移除的正在播放的录音停止播放
                            if (sender.none { it.path == activity.recordUtils.playPath }) {
                                activity.recordUtils.stopPlay()
                            }
                            notifyDataSetChanged()
                        }
                    })
            }
    }

    /**
     * Read through the activity on each access, so the adapter never holds its own copy of the
     * recordings.
     */
    private val list get() = activity.audioObservableList
    /**
     * Path of the item drawn in the highlight colour; null means none is highlighted.
     */
    private var animPath: String? = null

    /** 高亮正在播放的录音 */
    @SuppressLint("NotifyDataSetChanged")
    fun startAnimation() {
        // Set only while the player is actually running, so a paused file loses its highlight.
        animPath = if (activity.recordUtils.isPlaying) activity.recordUtils.playPath else null
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun releaseAnimation() {
        animPath = null
        notifyDataSetChanged()
    }

    /**
     * Adds one slot for the add cell until the limit is reached. With 2 recordings and room for
     * more, the count is 3 and position 2 binds as the add cell. At the limit the add cell is
     * dropped.
     */
    override fun getItemCount() =
        if (list.size < InspectionRegisterAddResActivity.AUDIO_MAX_NUMBER) list.size + 1 else list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_audio, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == list.size) {
            holder.delete.visibility = View.GONE
            holder.audio.text = "添加"
            holder.audio.setTextColor(Color.parseColor("#333333"))
            holder.itemView.setOnClickListener { activity.choose(PictureMimeType.ofAudio()) }
            return
        }
        holder.delete.visibility = View.VISIBLE
        val item = list[position]
        // Duration is in milliseconds and divided as whole numbers, so 2500 shows as 2″.
        holder.audio.text = "${item.duration / 1000}″"
        holder.audio.setTextColor(Color.parseColor(if (item.path == animPath) "#409fff" else "#333333"))
        holder.itemView.setOnClickListener {
            val recordUtils = activity.recordUtils
            // When the tapped file is already the player's file, this toggles pause instead of
            // restarting from the beginning.
            if (recordUtils.playPath == item.path) {
                recordUtils.playOrPause()
            } else {
                recordUtils.play(item.path)
            }
            // Checked after the call, so the highlight follows the player's real state, including
            // when playback failed to start.
            if (recordUtils.isPlaying) startAnimation() else releaseAnimation()
        }
        holder.delete.setOnClickListener {
            // 正在播放时先暂停，取消删除后继续播放
            if (activity.recordUtils.isPlaying) activity.recordUtils.playOrPause()
            activity.showConfirmPopup(item)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The lookups are asserted non-null, so a layout missing either id fails as soon as the
         * holder is created.
         */
        val audio: TextView = view.findViewById<TextView>(R.id.tv_audio)!!
        val delete: ImageView = view.findViewById<ImageView>(R.id.iv_del)!!
    }
}
