/*
 * Lists the steps of a complaint's handling as rows of title, time and optional content. The owner
 * replaces the whole list through setList, which redraws every row.
 */
package com.dravevel.module_work.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravevel.module_work.R
import com.dravevel.module_work.repository.ComplaintHandleBean

/**
 * 投诉处理流程列表
 */
class ComplaintFlowAdapter(private val context: Context) :
    RecyclerView.Adapter<ComplaintFlowAdapter.ViewHolder>() {

    private val list = ArrayList<ComplaintHandleBean>()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(data: List<ComplaintHandleBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.item_complaint_flow, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.title.text = item.title
        holder.time.text = item.handleTime
        holder.content.text = item.content
        // Hidden when null or empty, so a step without text leaves no blank gap.
        holder.content.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.flow_title)!!
        val time: TextView = view.findViewById<TextView>(R.id.flow_time)!!
        val content: TextView = view.findViewById<TextView>(R.id.flow_content)!!
    }
}
