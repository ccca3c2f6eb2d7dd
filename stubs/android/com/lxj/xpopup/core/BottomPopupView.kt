/*
 * Stand-in for XPopup's BottomPopupView (com.lxj.xpopup.core): content at the window's bottom.
 */
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

abstract class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun contentGravity() = Gravity.BOTTOM
}
