/*
 * A centered confirm dialog that shows the given title and content. Cancel only dismisses it.
 * Confirm dismisses it first and then runs the listener set through setOnClickListener, if one was
 * set.
 */
package com.dravevel.module_work.widget

import android.content.Context
import android.widget.TextView
import com.dravevel.module_work.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 提醒弹窗：确定时关闭并回调，取消只关闭
 */
class RemindPopup(
    context: Context,
    private val title: String,
    private val content: String
) : CenterPopupView(context) {

    private var listener: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.popup_remind

    fun setOnClickListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.popup_title)!!.text = title
        findViewById<TextView>(R.id.popup_content)!!.text = content
        findViewById<TextView>(R.id.popup_cancel)!!.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.popup_confirm)!!.setOnClickListener {
            // Dismissed before the listener runs, so the action starts while the dialog is already
            // closing.
            dismiss()
            listener?.invoke()
        }
    }
}
