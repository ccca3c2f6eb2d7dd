/*
 * Wraps a click listener so that clicks within 500 ms of the last accepted one are dropped.
 */
package com.dravevel.library_base.utils

import android.os.SystemClock
import android.view.View

/**
 * 防重复点击：一串快速点击只让第一次通过
 */
fun View.setOnClickListenerThrottleFirst(listener: View.OnClickListener) {
    var lastClick: Long? = null
    setOnClickListener { v ->
        val now = SystemClock.elapsedRealtime()
        // Clicks at 0, 300 and 600 ms: the first and third pass, because a dropped click does not
        // move lastClick.
        if (lastClick == null || now - lastClick!! >= 500) {
            lastClick = now
            listener.onClick(v)
        }
    }
}
