/*
 * The start command (not part of the app): starts the stand-in server with its seed data, points
 * RELEASE_BASE_API_URL at it and launches screens under Robolectric as the app would, with their
 * launch values as intent extras (the seed's "launch" defaults, overridden by -Dextras="k=v;k=v").
 * It prints the texts each screen shows, and what the chart and map stand-ins hold, which they draw
 * nothing of, and saves a PNG of each screen under target/screens/.
 *   mvn test -Dtest=StartScreens [-Dscreen=NAME] [-Dextras="k=v;k=v"]
 */
package com.dravevel.standin

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.amap.api.maps.MapView
import com.github.mikephil.charting.charts.LineChart
import com.google.gson.JsonObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreens {

    @Test
    fun start() {
        val server = Host.startServer()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        )
        val wanted = System.getProperty("screen", "").split(",").filter { it.isNotBlank() }
        val given = System.getProperty("extras", "").split(";").filter { it.contains("=") }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        try {
            server.data.getAsJsonObject("launch")?.entrySet()
                ?.filter { wanted.isEmpty() || it.key in wanted }
                ?.forEach { (name, spec) -> launch(name, spec.asJsonObject, given) }
        } finally {
            server.stop()
        }
    }

    private fun launch(name: String, spec: JsonObject, given: Map<String, String>) {
        val intent = Intent(RuntimeEnvironment.getApplication(), Class.forName(spec.get("activity").asString))
        val extras = (spec.getAsJsonObject("extras")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()) + given
        extras.forEach { (k, v) -> intent.putExtra(k, v) }
        // a screen that locates starts from the spec's "location" fix (lat, lng), given through LocationManager
        spec.getAsJsonObject("location")?.let {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { latitude = it.get("lat").asDouble; longitude = it.get("lng").asDouble })
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(spec.get("activity").asString) as Class<android.app.Activity>, intent)
            .setup().get()
        Host.idleUntil(2000)
        println("== $name $extras")
        Host.texts(activity.window.decorView).forEach { println("  $it") }
        printStandIns(activity.window.decorView)
        println("  -> ${Host.screenshot(activity, name).path}")
    }

    /** Each line chart's data sets (label, then each point as x label=value), and the map's overlays. */
    private fun printStandIns(root: View) {
        val views = Host.views(root)
        views.filterIsInstance<LineChart>().forEach { chart ->
            chart.data?.dataSets?.forEach { set ->
                println("  [chart] ${set.label}: " + (0 until set.entryCount).map { set.getEntryForIndex(it) }
                    .joinToString { "${chart.xAxis.valueFormatter?.getFormattedValue(it.x) ?: it.x}=${it.y}" })
            }
        }
        views.filterIsInstance<MapView>().forEach { view ->
            view.map.markers.forEach { m ->
                println("  [marker] ${m.options.icon?.view?.let { Host.texts(it).joinToString("") }} ${m.options.position}")
            }
            view.map.polylines.forEach { println("  [line] ${it.points}") }
            view.map.polygons.forEach { println("  [outline] ${it.points}") }
        }
    }
}
