/*
 * Runs one continuous AMap location session at a time, kept in client. getLocation destroys any
 * running client, then starts a new one on the application context that reports every 2000 ms.
 * Each fix with errorCode 0 goes to onNext, and any other goes to onError as "code: info". destroy
 * stops and drops the client, and does nothing when none is running.
 */
package com.dravevel.library_common.utils

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption

/**
 * 高德连续定位：每次定位结果都交给listener，失败走onError，destroy()停止
 */
object MyAMapUtils {
    private var client: AMapLocationClient? = null

    fun getLocation(context: Context, listener: MyLocationListener) {
        destroy()
        client = AMapLocationClient(context.applicationContext).apply {
            setLocationOption(AMapLocationClientOption().apply { interval = 2000 })
            setLocationListener {
                if (it.errorCode == 0) listener.onNext(it) else listener.onError("${it.errorCode}: ${it.errorInfo}")
            }
            startLocation()
        }
    }

    fun destroy() {
        client?.onDestroy()
        client = null
    }

    interface MyLocationListener {
        fun onNext(aMapLocation: AMapLocation)
        fun onError(errorMessage: String)
    }
}
