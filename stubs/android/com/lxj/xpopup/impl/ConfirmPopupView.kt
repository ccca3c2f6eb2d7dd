/*
 * Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup.impl): title, content, and a cancel and a
 * confirm button, built in code; either button dismisses and tells its listener.
 */
package com.lxj.xpopup.impl

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

class ConfirmPopupView(
    context: Context,
    private val title: CharSequence,
    private val content: CharSequence,
    private val cancelBtnText: CharSequence,
    private val confirmBtnText: CharSequence,
    private val confirmListener: OnConfirmListener?,
    private val cancelListener: OnCancelListener?,
    private val isHideCancel: Boolean
) : CenterPopupView(context) {

    lateinit var cancelButton: TextView
    lateinit var confirmButton: TextView

    override fun onCreate() {
        val pad = (16 * resources.displayMetrics.density).toInt()
        fun text(s: CharSequence, size: Float) = TextView(context).apply {
            text = s; textSize = size; gravity = Gravity.CENTER; setPadding(pad, pad / 2, pad, pad / 2)
            setTextColor(Color.BLACK)
        }
        val buttons = LinearLayout(context)
        cancelButton = text(cancelBtnText, 15f).apply {
            // Dismisses before telling the listener; XPopup calls the listener first.
            setOnClickListener { dismiss(); cancelListener?.onCancel() }
            if (isHideCancel) visibility = GONE
        }
        confirmButton = text(confirmBtnText, 15f).apply {
            setTextColor(Color.parseColor("#409fff"))
            // Always dismisses; XPopup does so on confirm only when autoDismiss is set.
            setOnClickListener { dismiss(); confirmListener?.onConfirm() }
        }
        buttons.addView(cancelButton, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        buttons.addView(confirmButton, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        popupContentView.addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Empty title or content rows still show; XPopup hides them.
            addView(text(title, 17f))
            addView(text(content, 14f))
            addView(buttons)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(pad * 2, 0, pad * 2, 0)
        })
    }
}
