package com.dravevel.mvvmfoundation.utils

import android.content.res.Resources

/**
 * dp转px
 */
val Int.dp: Int
    @JvmName("dp")
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun Int.getDp(): Int = dp
