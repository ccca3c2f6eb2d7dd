/*
 * Lists legend entries as a color swatch next to a label. setItems swaps in a new list and redraws
 * every row. Each entry's value and unit are not displayed by this adapter.
 */
package com.dravevel.module_statistics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravevel.module_statistics.R
import com.dravevel.module_statistics.repository.pojo.vo.MyLegend

/**
 * 图表下方的图例：每项为颜色块和名称
 */
class MyLegendAdapter : RecyclerView.Adapter<MyLegendAdapter.ViewHolder>() {

    /**
     * Readable from outside, but only setItems can replace it, so each replacement comes with a
     * full notify.
     */
    var items: List<MyLegend> = ArrayList()
        private set

    fun setItems(items: List<MyLegend>) {
        // The list is stored as given, so later changes to it appear on the next bind without a
        // notify.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_legend, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The entry's color int fills the swatch's background.
        holder.color.setBackgroundColor(items[position].color)
        holder.label.text = items[position].label
    }

    override fun getItemCount() = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val color: View = view.findViewById<View>(R.id.legend_color)!!
        val label: TextView = view.findViewById<TextView>(R.id.legend_label)!!
    }
}
