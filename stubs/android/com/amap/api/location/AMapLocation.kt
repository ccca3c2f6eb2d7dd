/*
 * Stand-in for the AMap location SDK (com.amap.api.location), not served by the registries: the
 * location client takes its fixes from Android's LocationManager and names their address through
 * Geocoder; the distance between two points is computed on the earth's sphere.
 */
package com.amap.api.location

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** One fix; errorCode 0 is a good fix, otherwise errorInfo says why there is none. */
class AMapLocation(location: Location) : Location(location) {
    var address: String? = null
    var errorCode = 0
    var errorInfo = ""
}

class DPoint(var latitude: Double, var longitude: Double)

object CoordinateConverter {
    /** Metres between two points (haversine on a sphere of the earth's mean radius). */
    @JvmStatic
    fun calculateLineDistance(start: DPoint, end: DPoint): Float {
        val lat1 = Math.toRadians(start.latitude)
        val lat2 = Math.toRadians(end.latitude)
        val h = sin((lat2 - lat1) / 2).pow(2) +
                cos(lat1) * cos(lat2) * sin(Math.toRadians(end.longitude - start.longitude) / 2).pow(2)
        return (2 * 6371008.8 * asin(sqrt(h))).toFloat()
    }
}

class AMapLocationClientOption {
    /** Milliseconds between fixes. */
    var interval = 2000L
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}

class AMapLocationClient(private val context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var option = AMapLocationClientOption()
    private var listener: AMapLocationListener? = null
    private val updates = LocationListener { deliver(AMapLocation(it)) }

    fun setLocationOption(option: AMapLocationClientOption) {
        this.option = option
    }

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    /** Delivers the last known fix (later on the main thread, as a real fix comes), then every new one; a missing permission or a switched-off GPS is an error fix. */
    fun startLocation() {
        try {
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return error(4, "定位服务未开启")
            }
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, updates, Looper.getMainLooper())
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { Handler(Looper.getMainLooper()).post { deliver(AMapLocation(it)) } }
        } catch (e: SecurityException) {
            error(12, "缺少定位权限")
        }
    }

    fun stopLocation() = manager.removeUpdates(updates)

    fun onDestroy() {
        stopLocation()
        listener = null
    }

    private fun deliver(location: AMapLocation) {
        @Suppress("DEPRECATION")
        if (Geocoder.isPresent()) {
            location.address = Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0)
        }
        listener?.onLocationChanged(location)
    }

    private fun error(code: Int, info: String) {
        listener?.onLocationChanged(AMapLocation(Location(LocationManager.GPS_PROVIDER)).apply {
            errorCode = code
            errorInfo = info
        })
    }
}
