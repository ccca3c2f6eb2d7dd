/*
 * Shows a row of period tabs (day, month, quarter, year) beside a text of the current selection.
 * Tapping a tab switches the type; tapping the text opens a dialog that changes the date range, or
 * the year with month or quarter. The selection lives in year, month, quarter, start and end. Each
 * change repaints through show(), and each user-made change is also reported to the listener
 * through switch(). The dialog is built on the Activity given to setType, falling back to the
 * view's context, and onDestroy releases the dialog, listener and Activity.
 */
package com.dravevel.module_statistics.widget

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.dravevel.library_common.bean.Options
import com.dravevel.module_statistics.R
import com.haibin.calendarview.Calendar
import java.util.Calendar as JavaCalendar

/**
 * 时间选择：日、月、季、年切换，点击当前时间用选择框修改。类型或时间变化时(以及switch)
 * 以当前选择回调determine：日为起止日期，月为年和月，季为年和季度，年为年
 */
class TimePick(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * value为发给服务器的时间类型，label用于"本${label}"
     */
    enum class Type(val value: String, val label: String) {
        DAY("day", "日"),
        MONTH("month", "月"),
        QUARTERLY("quarter", "季"),
        YEAR("year", "年")
    }

    interface OnClickListener {
        /**
         * For DAY, selectRange holds start and end and both options are null. MONTH and QUARTERLY
         * pass the year plus the month or quarter, each as an Options of label and number. YEAR
         * passes only the year option.
         */
        fun determine(type: Type, selectRange: List<Calendar>?, option1: Options?, option2: Options?)
    }

    var currentType = Type.DAY
        private set
    private var listener: OnClickListener? = null
    private var activity: Activity? = null
    private var dialog: AlertDialog? = null

    //当前选择，默认今天
    private val today = JavaCalendar.getInstance()
    private val nowYear = today.get(JavaCalendar.YEAR)
    private var year = nowYear
    /**
     * Java Calendar months start at 0, so 1 is added to keep month in 1..12, the form the pickers
     * and labels use.
     */
    private var month = today.get(JavaCalendar.MONTH) + 1
    /**
     * Quarter from month: months 1-3 give 1 and 4-6 give 2; for example, month 8 gives (8-1)/3+1 =
     * 3.
     */
    private var quarter = (month - 1) / 3 + 1
    private var start = date(year, month, today.get(JavaCalendar.DAY_OF_MONTH))
    /**
     * The range starts as a single day, start and end being the same date until the day dialog
     * picks two.
     */
    private var end = start

    /**
     * One clickable tab per Type in enum order. associateWith keeps that order, so the tabs are
     * added left to right as DAY, MONTH, QUARTERLY, YEAR.
     */
    private val tabs = Type.values().associateWith { type ->
        TextView(context).apply {
            text = type.label
            setPadding(12, 8, 12, 8)
            setOnClickListener { select(type) }
        }
    }
    /**
     * Right-aligned text of the current period; it takes the remaining width in the row (weight
     * 1), and tapping it opens the picker dialog.
     */
    private val period = TextView(context).apply {
        gravity = Gravity.END
        textSize = 12f
        setSingleLine()
        setOnClickListener { pick() }
    }

    /**
     * Adds the four tabs and then the period text to this horizontal row.
     */
    init {
        gravity = Gravity.CENTER_VERTICAL
        tabs.values.forEach { addView(it) }
        addView(period, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        // Paints the initial state only; no listener call happens until a tab, the dialog or
        // switch() triggers one.
        show()
    }

    /**
     * 设置当前类型(Type.value)和日期，为空的沿用当前值
     */
    fun setCurTimeType(timeType: String?, year: String?, month: String?, day: String?) {
        // An unknown or null timeType keeps the current type; likewise, null or unparsable year,
        // month and day strings keep the current values.
        currentType = Type.values().firstOrNull { it.value == timeType } ?: currentType
        this.year = year?.toIntOrNull() ?: this.year
        this.month = month?.toIntOrNull() ?: this.month
        // Quarter is recomputed from the month; for example, month 11 gives quarter 4.
        quarter = (this.month - 1) / 3 + 1
        // A null day reuses the day of the previous start, and end becomes the same single day.
        start = date(this.year, this.month, day?.toIntOrNull() ?: start.day)
        end = start
        // Repaints only, with no listener call; a caller reports the new selection by calling
        // switch().
        show()
    }

    /**
     * 只显示允许的类型，当前类型不允许时换成第一个允许的
     */
    fun setType(activity: Activity, day: Boolean, month: Boolean, quarterly: Boolean, year: Boolean) {
        this.activity = activity
        // Pairs each type with its flag and keeps the enabled types, in DAY, MONTH, QUARTERLY,
        // YEAR order.
        val allowed = listOf(Type.DAY to day, Type.MONTH to month, Type.QUARTERLY to quarterly, Type.YEAR to year)
            .filter { it.second }
            .map { it.first }
        tabs.forEach { (type, tab) -> tab.visibility = if (type in allowed) VISIBLE else GONE }
        // If no type is allowed, currentType stays as it was even though its tab is hidden.
        if (currentType !in allowed) currentType = allowed.firstOrNull() ?: currentType
        show()
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * 以当前类型和时间回调determine
     */
    fun switch() {
        // The year option pairs yearLabel(year) with the plain number string.
        val yearOption = Options(yearLabel(year), year.toString())
        // With no listener set, nothing is reported.
        when (currentType) {
            Type.DAY -> listener?.determine(currentType, listOf(start, end), null, null)
            Type.MONTH -> listener?.determine(currentType, null, yearOption, Options(monthLabel(month), month.toString()))
            Type.QUARTERLY -> listener?.determine(currentType, null, yearOption, Options(quarterLabel(quarter), quarter.toString()))
            Type.YEAR -> listener?.determine(currentType, null, yearOption, null)
        }
    }

    /**
     * 关闭选择框，释放页面
     */
    fun onDestroy() {
        // Closes an open dialog and drops the listener and Activity references, so the view no
        // longer refers to the page.
        dialog?.dismiss()
        dialog = null
        listener = null
        activity = null
    }

    private fun select(type: Type) {
        currentType = type
        // Repaints before reporting, so the shown text already matches when the listener runs.
        show()
        switch()
    }

    /**
     * 弹出当前类型的选择框：日为起止两个日期，其余为年及月或季度；确定后更新并回调
     */
    private fun pick() {
        // Uses the Activity from setType when present, otherwise this view's context.
        val ctx = activity ?: context
        val content = LinearLayout(ctx)
        val apply: () -> Unit
        if (currentType == Type.DAY) {
            content.orientation = VERTICAL
            // Two stacked DatePickers, seeded with the current start and end.
            val from = datePicker(content, start)
            val to = datePicker(content, end)
            // On confirm, the two dates are sorted by year*10000 + month*100 + day, so picking the
            // later date first still gives start <= end. For example, a day in month 3 and one in
            // month 1 are swapped.
            apply = {
                val range = listOf(date(from), date(to)).sortedBy { it.year * 10000 + it.month * 100 + it.day }
                start = range.first()
                end = range.last()
            }
        } else {
            // The year range runs from ten years before the earlier of the selected and current
            // year up to the later of the two, so the selected year is always inside it; when both
            // are equal, that is eleven years.
            val years = numberPicker(content, minOf(year, nowYear) - 10..maxOf(year, nowYear), year, ::yearLabel)
            // The second picker offers months 1-12 or quarters 1-4; YEAR shows only the year
            // picker.
            val second = when (currentType) {
                Type.MONTH -> numberPicker(content, 1..12, month, ::monthLabel)
                Type.QUARTERLY -> numberPicker(content, 1..4, quarter, ::quarterLabel)
                else -> null
            }
            // Only the field for the current type is written back; the other of month or quarter
            // keeps its old value.
            apply = {
                year = years.value
                if (currentType == Type.MONTH) month = second!!.value
                if (currentType == Type.QUARTERLY) quarter = second!!.value
            }
        }
        // Cancel just closes. Confirm applies the picked values, repaints and reports them. The
        // dialog is stored so onDestroy can dismiss it.
        dialog = AlertDialog.Builder(ctx)
            .setView(content)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                apply()
                show()
                switch()
            }
            .show()
    }

    private fun show() {
        // The active tab is drawn in the highlight colour and the others in grey.
        tabs.forEach { (type, tab) ->
            tab.setTextColor(resources.getColor(if (type == currentType) R.color.color_268fff else R.color.color_999999))
        }
        period.text = when (currentType) {
            // Day shows the range as start 至 end, even when both are the same day.
            Type.DAY -> "$start 至 $end"
            Type.MONTH -> yearLabel(year) + monthLabel(month)
            Type.QUARTERLY -> yearLabel(year) + quarterLabel(quarter)
            Type.YEAR -> yearLabel(year)
        }
    }

    private fun datePicker(parent: LinearLayout, date: Calendar) = DatePicker(parent.context).apply {
        // DatePicker months are 0-based while this class stores 1-12, hence the -1 here and the +1
        // in date(picker).
        updateDate(date.year, date.month - 1, date.day)
        parent.addView(this)
    }

    private fun numberPicker(parent: LinearLayout, range: IntRange, value: Int, label: (Int) -> String) =
        NumberPicker(parent.context).apply {
            minValue = range.first
            maxValue = range.last
            // displayedValues must match min..max one to one, and mapping the whole range through
            // the label function keeps that; for example, 1..4 gives four quarter labels.
            displayedValues = range.map(label).toTypedArray()
            // The value is set after the bounds and labels, so it is taken within the new range.
            this.value = value
            parent.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }

    private fun date(picker: DatePicker) = date(picker.year, picker.month + 1, picker.dayOfMonth)

    /**
     * Builds a calendar-view Calendar from the given fields, with month in 1..12.
     */
    private fun date(year: Int, month: Int, day: Int) = Calendar().apply {
        this.year = year
        this.month = month
        this.day = day
    }

    private fun yearLabel(year: Int) = "${year}年"

    private fun monthLabel(month: Int) = "${month}月"

    private fun quarterLabel(quarter: Int) = "第${quarter}季度"
}
