package com.dravevel.module_work.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dravevel.module_work.R
import com.lxj.xpopup.core.BottomPopupView

/**
 * 底部选择列表：点击一行回调其位置并关闭
 * @param flag 是否标出上次选中的一行
 */
class VideoSurveillanceFilterPopup(context: Context, private val flag: Boolean) :
    BottomPopupView(context) {

    private var data: List<String> = emptyList()
    private var selected = -1
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.popup_filter

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClickListener = listener
    }

    fun setData(list: List<String>) {
        data = list
        selected = -1
        findViewById<LinearLayout>(R.id.popup_rows)?.let { showRows(it) }
    }

    override fun onCreate() {
        showRows(findViewById<LinearLayout>(R.id.popup_rows)!!)
    }

    private fun showRows(rows: LinearLayout) {
        rows.removeAllViews()
        val pad = (12 * resources.displayMetrics.density).toInt()
        data.forEachIndexed { index, name ->
            rows.addView(TextView(context).apply {
                text = name
                textSize = 15f
                setPadding(pad, pad, pad, pad)
                setTextColor(Color.parseColor(if (flag && index == selected) "#409fff" else "#333333"))
                setOnClickListener {
                    selected = index
                    dismiss()
                    if (flag) showRows(rows)
                    onItemClickListener?.invoke(it, index)
                }
            })
        }
    }
}
