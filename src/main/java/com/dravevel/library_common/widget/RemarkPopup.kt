/*
 * A centered XPopup dialog for entering a remark. The caller passes the title, hint and confirm
 * text, then registers the text callback with setOnClickListener, and onCreate wires up the views.
 */
package com.dravevel.library_common.widget

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.dravevel.library_res.R
import com.dravevel.mvvmfoundation.utils.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * 填写备注的弹窗：确定时把输入的文字交给回调，未填写时提示hint
 */
class RemarkPopup(
    context: Context,
    private val title: String,
    private val hint: String,
    private val determine: String
) : CenterPopupView(context) {

    private var listener: ((String) -> Unit)? = null

    override fun getImplLayoutId() = R.layout.popup_remark

    fun setOnClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreate() {
        val remark = findViewById<EditText>(R.id.popup_remark)!!
        findViewById<TextView>(R.id.popup_title)!!.text = title
        remark.hint = hint
        findViewById<TextView>(R.id.popup_cancel)!!.setOnClickListener { dismiss() }
        val confirm = findViewById<TextView>(R.id.popup_confirm)!!
        confirm.text = determine
        confirm.setOnClickListener {
            // trim() makes input of only spaces count as empty, and the callback gets the text
            // without outer whitespace.
            val text = remark.text.toString().trim()
            if (text.isEmpty()) {
                // The hint doubles as the warning: pressing confirm with a blank field toasts the
                // hint and keeps the dialog open.
                ToastUtils.showShort(hint)
                return@setOnClickListener
            }
            // Dismissal starts before the callback runs; with no callback registered, confirm only
            // closes the dialog.
            dismiss()
            listener?.invoke(text)
        }
    }
}
