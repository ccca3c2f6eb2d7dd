/*
 * Switches any LoadSir page to the LoadingCallback state, whatever content type it wraps.
 */
package com.dravevel.library_base.utils

import com.dravevel.library_base.loadsir.LoadingCallback
import com.kingja.loadsir.core.LoadService

/**
 * 加载页状态切换
 */
object LoadSirUtil {
    /**
     * 显示加载中
     */
    fun postLoading(loadService: LoadService<*>) {
        loadService.showCallback(LoadingCallback::class.java)
    }
}
