/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps), not served by the registries: the map is a
 * plain view whose AMap keeps its camera, overlays and settings as data; nothing is rendered.
 */
package com.amap.api.maps

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val map = AMap()

    /** Restores the camera saved by onSaveInstanceState. */
    fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.getDoubleArray("amap_camera")?.let {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it[0], it[1]), it[2].toFloat()))
        }
    }

    fun onSaveInstanceState(outState: Bundle) {
        map.camera?.let { outState.putDoubleArray("amap_camera", doubleArrayOf(it.target.latitude, it.target.longitude, it.zoom.toDouble())) }
    }

    fun onResume() {}

    fun onPause() {}

    /** Releases the map: its overlays go with it. */
    fun onDestroy() {
        map.clear()
    }
}

class CameraUpdate(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

class UiSettings {
    var zoomControls = true
        private set
    var logoMargin = 0
        private set

    fun setZoomControlsEnabled(enabled: Boolean) {
        zoomControls = enabled
    }

    fun setLogoBottomMargin(margin: Int) {
        logoMargin = margin
    }
}

class AMap {
    /** Where the camera looks, after the last moveCamera. */
    var camera: CameraUpdate? = null
        private set
    val markers = mutableListOf<Marker>()
    val polylines = mutableListOf<Polyline>()
    val polygons = mutableListOf<Polygon>()
    val circles = mutableListOf<Circle>()
    var isMyLocationEnabled = false
    var locationStyle: MyLocationStyle? = null
        private set
    val uiSettings = UiSettings()

    fun moveCamera(update: CameraUpdate) {
        camera = update
    }

    fun setMyLocationStyle(style: MyLocationStyle?) {
        locationStyle = style
    }

    fun addMarker(options: MarkerOptions) = Marker(options).also { markers += it }

    fun addPolyline(options: PolylineOptions) = Polyline(options).also { polylines += it }

    fun addPolygon(options: PolygonOptions) = Polygon(options).also { polygons += it }

    fun addCircle(options: CircleOptions) = Circle(options).also { circles += it }

    /** Removes every overlay; the camera and the my-location settings stay. */
    fun clear() {
        markers.clear()
        polylines.clear()
        polygons.clear()
        circles.clear()
    }
}
