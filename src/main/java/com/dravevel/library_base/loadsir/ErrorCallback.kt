/*
 * LoadSir state whose view is the loadsir_error layout, set when statistics requests fail.
 */
package com.dravevel.library_base.loadsir

import com.dravevel.library_res.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载失败，点击重试
 */
class ErrorCallback : Callback() {
    override fun onCreateView() = R.layout.loadsir_error
}
