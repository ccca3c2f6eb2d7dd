/*
 * LoadSir state whose view is the loadsir_loading layout; LoadSirUtil.postLoading switches to it.
 */
package com.dravevel.library_base.loadsir

import com.dravevel.library_res.R
import com.kingja.loadsir.callback.Callback

/**
 * 加载中
 */
class LoadingCallback : Callback() {
    override fun onCreateView() = R.layout.loadsir_loading
}
