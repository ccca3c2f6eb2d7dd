/*
 * Stand-in for XPopup's OnCancelListener (com.lxj.xpopup.interfaces).
 */
package com.lxj.xpopup.interfaces

fun interface OnCancelListener {
    fun onCancel()
}
