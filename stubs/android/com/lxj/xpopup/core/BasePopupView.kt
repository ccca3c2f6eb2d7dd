/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core): a full-window view with a dimmed
 * shade that show() lays over the activity's content and dismiss() takes away again. Subclasses
 * give their content layout through getImplLayoutId() and set it up in onCreate().
 */
package com.lxj.xpopup.core

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

abstract class BasePopupView(context: Context) : FrameLayout(context) {

    var popupInfo = PopupInfo()

    /** The container the content layout is inflated into. */
    protected val popupContentView = FrameLayout(context)
    private var created = false

    init {
        setBackgroundColor(Color.parseColor("#80000000"))
        isClickable = true
        setOnClickListener { if (popupInfo.dismissOnTouchOutside) dismiss() }
        popupContentView.isClickable = true
        addView(popupContentView, LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, contentGravity()))
    }

    open fun getImplLayoutId(): Int = 0

    /** Where the content sits over the activity. */
    protected open fun contentGravity(): Int = Gravity.CENTER

    /** Called once, after the content layout is inflated. */
    protected open fun onCreate() {}

    protected open fun onDismiss() {}

    val isShow: Boolean get() = parent != null

    fun show(): BasePopupView {
        if (isShow) return this
        if (!created) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(context).inflate(getImplLayoutId(), popupContentView, true)
            }
            created = true
            onCreate()
        }
        val content = (context as Activity).findViewById<ViewGroup>(android.R.id.content)!!
        content.addView(this, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return this
    }

    fun dismiss() {
        if (!isShow) return
        (parent as ViewGroup).removeView(this)
        onDismiss()
        if (popupInfo.isDestroyOnDismiss) {
            // built anew at the next show
            popupContentView.removeAllViews()
            created = false
        }
    }
}
