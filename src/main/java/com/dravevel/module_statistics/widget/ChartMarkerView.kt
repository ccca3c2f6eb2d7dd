/*
 * Fills a chart touch marker with one line per data set that has a value at the touched x, or with
 * lines from a caller-supplied provider. It also puts the touched entry's attached data into the
 * title view. The chart calls refreshContent on each highlight. A provider, once set, replaces the
 * per-data-set lines entirely, and the title view stays as the layout sets it until showTitle
 * makes it visible.
 */
package com.dravevel.module_statistics.widget

import android.content.Context
import android.widget.TextView
import com.dravevel.module_statistics.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight

/**
 * 折线图的提示框：触摸位置各曲线的"名称:数值单位"，或setCustomTextProvider给出的文字；
 * showTitle后以该点的x轴文字为标题
 */
class ChartMarkerView(
    context: Context,
    layoutRes: Int,
    private val lineData: LineData,
    private val unit: String = ""
) : MarkerView(context, layoutRes) {

    private val title = findViewById<TextView>(R.id.marker_title)!!
    private val content = findViewById<TextView>(R.id.marker_content)!!
    private var customTextProvider: ((index: Int, entry: Entry) -> List<String>)? = null

    /**
     * 自定义每行文字，参数为触摸点的下标和数据点
     */
    fun setCustomTextProvider(provider: (index: Int, entry: Entry) -> List<String>) {
        customTextProvider = provider
    }

    fun showTitle() {
        title.visibility = VISIBLE
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The touched x is truncated to an Int and handed to the provider as the point's index, so
        // x values are treated as positions; for example, x = 3.0 gives index 3.
        val index = e.x.toInt()
        // Without a provider, every data set is asked for its entries at exactly this x, and
        // mapNotNull drops data sets that have none there.
        val lines = customTextProvider?.invoke(index, e) ?: lineData.dataSets.mapNotNull { dataSet ->
            dataSet.getEntriesForXValue(e.x).firstOrNull()?.let {
                // Whole numbers lose the fraction: y = 12.0 shows as 12, while y = 12.5 stays
                // 12.5.
                val value = if (it.y % 1f == 0f) it.y.toInt().toString() else it.y.toString()
                "${dataSet.label}:$value$unit"
            }
        }
        //x轴文字即数据点带的时间
        title.text = e.data?.toString()
        content.text = lines.joinToString("\n")
        // The base call runs after the texts are set, so the marker is measured and laid out with
        // the new content.
        super.refreshContent(e, highlight)
    }
}
