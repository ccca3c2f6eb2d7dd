package com.dravevel.mvvmfoundation.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object ToastUtils {

    fun showShort(text: String) = show(text, Toast.LENGTH_SHORT)

    fun showLong(text: String) = show(text, Toast.LENGTH_LONG)

    /**
     * 可在任意线程调用
     */
    fun showShortSafe(text: String) {
        Handler(Looper.getMainLooper()).post { showShort(text) }
    }

    private fun show(text: String, duration: Int) {
        Toast.makeText(Utils.getApp(), text, duration).show()
    }
}
