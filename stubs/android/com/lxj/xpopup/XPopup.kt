/*
 * Stand-in for XPopup (com.lxj.xpopup.XPopup): the Builder that configures a popup and hands it
 * back to be shown over the activity.
 */
package com.lxj.xpopup

import android.content.Context
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import com.lxj.xpopup.impl.ConfirmPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener

object XPopup {

    class Builder(private val context: Context) {
        private val info = PopupInfo()

        fun isDestroyOnDismiss(destroy: Boolean) = apply { info.isDestroyOnDismiss = destroy }

        fun enableDrag(enable: Boolean) = apply { info.enableDrag = enable }

        fun dismissOnTouchOutside(dismiss: Boolean) = apply { info.dismissOnTouchOutside = dismiss }

        fun asCustom(popupView: BasePopupView): BasePopupView {
            popupView.popupInfo = info
            return popupView
        }

        /**
         * Passes all texts and listeners to the constructor; XPopup builds ConfirmPopupView from
         * context and layout id, then sets them.
         */
        fun asConfirm(
            title: CharSequence, content: CharSequence, cancelBtnText: CharSequence,
            confirmBtnText: CharSequence, confirmListener: OnConfirmListener?,
            cancelListener: OnCancelListener?, isHideCancel: Boolean
        ): ConfirmPopupView = asCustom(
            ConfirmPopupView(context, title, content, cancelBtnText, confirmBtnText,
                confirmListener, cancelListener, isHideCancel)
        ) as ConfirmPopupView
    }
}
