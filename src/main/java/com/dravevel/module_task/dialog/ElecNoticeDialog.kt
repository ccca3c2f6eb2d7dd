/*
 * Builds a plain white dialog in code with a message text and one acknowledge button. The button
 * hands the dialog to the callback set through setOnBack and leaves closing to it; with no
 * callback, the dialog dismisses itself.
 */
package com.dravevel.module_task.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 巡更提示框：一段提示和“知道了”按钮；按钮交给setOnBack的回调，没有回调就直接关闭
 */
class ElecNoticeDialog(context: Context, val message: String) : Dialog(context) {
    private var onBack: OnBack? = null

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(60, 50, 60, 30)
            addView(TextView(context).apply { text = message; textSize = 16f })
            addView(TextView(context).apply {
                text = "知道了"
                gravity = Gravity.END
                setTextColor(Color.parseColor("#409fff"))
                setPadding(0, 40, 0, 10)
                // The elvis branch runs only when onBack is null, because back returns Unit, never
                // null; so a set callback alone decides whether the dialog closes.
                setOnClickListener { onBack?.back(this@ElecNoticeDialog) ?: dismiss() }
            })
        })
    }

    /**
     * Returns this, so the call can be chained before show().
     */
    fun setOnBack(onBack: OnBack): ElecNoticeDialog {
        this.onBack = onBack
        return this
    }

    interface OnBack {
        fun back(dialog: ElecNoticeDialog)
    }
}
