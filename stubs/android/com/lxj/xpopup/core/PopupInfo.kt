/*
 * Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core): the Builder's settings for one popup.
 */
package com.lxj.xpopup.core

class PopupInfo {
    var isDestroyOnDismiss = false
    // kept as given: the stand-in has no drag gesture
    var enableDrag = true
    var dismissOnTouchOutside = true
}
