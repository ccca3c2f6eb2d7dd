/*
 * Stand-in for the AMap 3D map SDK's overlay model (com.amap.api.maps.model), not served by the
 * registries: options and overlays keep what they are given; Polygon.contains is computed.
 */
package com.amap.api.maps.model

import android.view.View

/**
 * Each overlay here only keeps its options, and polylines and polygons also keep a copy of their
 * points; unlike AMap, nothing is ever drawn on a map.
 */
data class LatLng(val latitude: Double, val longitude: Double)

/** An icon: a resource, or a view as it was when fromView was called. */
class BitmapDescriptor(val resId: Int, val view: View?)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resId: Int) = BitmapDescriptor(resId, null)

    /**
     * Keeps a reference to the view itself, so later changes to it show through; AMap instead
     * draws the view into a bitmap when fromView is called.
     */
    @JvmStatic
    fun fromView(view: View) = BitmapDescriptor(0, view)
}

class MarkerOptions {
    var position: LatLng? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(descriptor: BitmapDescriptor) = apply { icon = descriptor }
}

class Marker(val options: MarkerOptions) {
    var anchorU = 0.5f
        private set
    var anchorV = 1f
        private set
    var z = 0f
        private set

    fun setAnchor(u: Float, v: Float) {
        anchorU = u
        anchorV = v
    }

    fun setZIndex(z: Float) {
        this.z = z
    }
}

class PolylineOptions {
    val points = mutableListOf<LatLng>()
    var width = 10f
        private set
    var color = 0
        private set
    var dotted = false
        private set

    fun addAll(latLngs: Iterable<LatLng>) = apply { points.addAll(latLngs) }
    fun width(w: Float) = apply { width = w }
    fun setDottedLine(dotted: Boolean) = apply { this.dotted = dotted }
    fun color(c: Int) = apply { color = c }
}

class Polyline(val options: PolylineOptions) {
    var points: List<LatLng> = options.points.toList()
}

class PolygonOptions {
    val points = mutableListOf<LatLng>()
    var strokeWidth = 10f
        private set
    var strokeColor = 0
        private set
    var fillColor = 0
        private set

    fun add(latLng: LatLng) = apply { points.add(latLng) }
    fun strokeWidth(w: Float) = apply { strokeWidth = w }
    fun strokeColor(c: Int) = apply { strokeColor = c }
    fun fillColor(c: Int) = apply { fillColor = c }
}

class Polygon(val options: PolygonOptions) {
    val points: List<LatLng> = options.points.toList()

    /** Whether the point lies inside the outline (even-odd ray casting on latitude/longitude). */
    fun contains(latLng: LatLng): Boolean {
        var inside = false
        var j = points.size - 1
        for (i in points.indices) {
            val a = points[i]
            val b = points[j]
            if ((a.latitude > latLng.latitude) != (b.latitude > latLng.latitude) &&
                latLng.longitude < (b.longitude - a.longitude) * (latLng.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude
            ) inside = !inside
            j = i
        }
        return inside
    }
}

class CircleOptions {
    var center: LatLng? = null
        private set
    var radius = 0.0
        private set
    var strokeColor = 0
        private set
    var fillColor = 0
        private set

    fun center(latLng: LatLng) = apply { center = latLng }
    fun radius(metres: Double) = apply { radius = metres }
    fun strokeColor(c: Int) = apply { strokeColor = c }
    fun fillColor(c: Int) = apply { fillColor = c }
}

class Circle(val options: CircleOptions)

class MyLocationStyle {
    var interval = 1000L
        private set
    var myLocationType = 0
        private set
    var myLocationIcon: BitmapDescriptor? = null
        private set
    var strokeColor = 0
        private set
    var radiusFillColor = 0
        private set
    var isMyLocationShowing = true
        private set

    fun interval(ms: Long) = apply { interval = ms }
    fun myLocationType(type: Int) = apply { myLocationType = type }
    fun myLocationIcon(icon: BitmapDescriptor) = apply { myLocationIcon = icon }
    fun strokeColor(c: Int) = apply { strokeColor = c }
    fun radiusFillColor(c: Int) = apply { radiusFillColor = c }
    fun showMyLocation(show: Boolean) = apply { isMyLocationShowing = show }
}
