package com.dravevel.module_task.activity

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.dravevel.module_task.dialog.ElecNoticeDialog
import com.dravevel.module_task.repository.pojo.vo.ElecClockBean
import com.dravevel.standin.Host
import com.dravevel.standin.StandInServer
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ElectronicPatrolMapActivityTest {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))

    @Before
    fun setUp() {
        server = Host.startServer()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA
        )
    }

    @After
    fun tearDown() = server.stop()

    private fun locate(lat: Double, lng: Double) {
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
        Host.idleUntil(300)
    }

    /** Launches the screen at a fix and waits until the task's track is drawn. */
    private fun launch(id: String, status: String, lat: Double, lng: Double, markers: Int): ElectronicPatrolMapActivity {
        locate(lat, lng)
        val intent = Intent(app, ElectronicPatrolMapActivity::class.java).putExtra("id", id).putExtra("status", status)
        val activity = Robolectric.buildActivity(ElectronicPatrolMapActivity::class.java, intent).setup().get()
        assertTrue(Host.idleUntil { activity.aMap!!.markers.size == markers })
        return activity
    }

    /** Clicks after the throttle window of the previous click. */
    private fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun task(id: String): JsonObject =
        server.data.getAsJsonArray("tasks").map { it.asJsonObject }.first { it.get("id").asString == id }

    private fun records(id: String) = task(id).getAsJsonArray("turns").last().asJsonObject.getAsJsonArray("record")

    private fun notice() = (ShadowDialog.getLatestDialog() as ElecNoticeDialog).message

    private fun markerTexts(activity: ElectronicPatrolMapActivity) =
        activity.aMap!!.markers.map { (it.options.icon!!.view as TextView).text.toString() }

    @Test
    fun orderedLineTaskStartsClocksInOrderAndFinishesThisTurn() {
        val activity = launch("t1", "1", 30.1300, 118.1700, 3)
        assertEquals(listOf("1", "2", "3"), markerTexts(activity))
        assertEquals(30.1300, activity.aMap!!.circles.single().options.center!!.latitude, 1e-9)
        assertEquals(View.VISIBLE, activity.binding.clStart.visibility)

        click(activity.binding.clStart)
        assertTrue(Host.idleUntil { activity.viewModel.status.get() == "1" && activity.curSpotId == "s12" })
        assertEquals("2", task("t1").get("status").asString)
        assertEquals(View.VISIBLE, activity.binding.llClock.visibility)

        // at the second spot the clock button clocks it (the started patrol is clockable), the line joins both
        locate(30.1309, 118.1700)
        click(activity.binding.llClock)
        assertTrue(Host.idleUntil { activity.curpolyline?.points?.size == 2 })
        assertEquals("s12", records("t1").last().asJsonObject.get("spotId").asString)
        assertEquals(30.1318, activity.aMap!!.circles.single().options.center!!.latitude, 1e-9)

        click(activity.binding.tvFinishThistime)
        assertTrue(Host.idleUntil { activity.binding.clStart.visibility == View.VISIBLE })
        assertEquals("2", task("t1").get("currentTurn").asString)
        assertEquals("第2次", activity.binding.tvCount.text.toString())

        // 100 m from the first spot the new turn does not start
        locate(30.1291, 118.1700)
        click(activity.binding.clStart)
        assertTrue(Host.idleUntil { ShadowDialog.getLatestDialog() is ElecNoticeDialog })
        assertEquals("在巡更半径50米范围内才可打卡", notice())
        assertEquals("1", task("t1").get("status").asString)
    }

    @Test
    fun freeModeClocksTheNearestUnvisitedSpotAndStopsWhenAllAreVisited() {
        val activity = launch("t2", "2", 30.1317, 118.1600, 3)
        assertEquals(listOf("●", "●", "●"), markerTexts(activity))
        click(activity.binding.llClock)
        assertTrue(Host.idleUntil { records("t2").size() == 2 })
        assertEquals("s23", records("t2").last().asJsonObject.get("spotId").asString)
        // a clock made on the clock page reloads the track
        records("t2").add(JsonObject().apply { addProperty("spotId", "s22"); addProperty("createTime", "2026-12-16 09:00:00") })
        LiveEventBus.get("clockdata", ElecClockBean::class.java).post(ElecClockBean("s22", "2026-12-16 09:00:00"))
        assertTrue(Host.idleUntil { activity.curTrack.all { it.visited } })

        val done = launch("t3", "2", 30.1400, 118.1700, 1)
        click(done.binding.llClock)
        assertTrue(Host.idleUntil { ShadowDialog.getLatestDialog() is ElecNoticeDialog })
        assertEquals("已打完所有巡更点,请主动结束巡更！", notice())
        assertEquals(1, records("t3").size())
    }

    @Test
    fun areaTaskClocksOnlyInsideTheOutline() {
        val activity = launch("t4", "2", 30.1210, 118.1510, 1)
        assertTrue(Host.idleUntil { activity.polygon != null })
        click(activity.binding.llClock)
        assertTrue(Host.idleUntil { activity.aMap!!.markers.size == 2 })
        assertEquals(2, records("t4").size())

        locate(30.1230, 118.1510)
        click(activity.binding.llClock)
        assertTrue(Host.idleUntil { ShadowDialog.getLatestDialog() is ElecNoticeDialog })
        assertEquals("在巡更范围内才可打卡", notice())
        assertEquals(2, records("t4").size())
    }

    @Test
    fun photoModeOpensTheClockPageClocksWithItsPictureEndsTheTurnEarlyThenFinishesAll() {
        Host.routes("/task/ElectronicPatrolClock")
        val activity = launch("t5", "2", 30.1109, 118.1701, 3)
        click(activity.binding.llClock)
        val page = Host.idleUntil { false }.let { shadowOf(app).nextStartedActivity }
        assertEquals(listOf("t5", "s52", "30.1109", "118.1701"), listOf("taskId", "spotId", "lat", "lng").map { page.getStringExtra(it) })
        assertTrue(page.extras!!.containsKey("address"))

        LiveEventBus.get("cameradata", String::class.java).post("http://127.0.0.1/pic/1.jpg")
        assertTrue(Host.idleUntil { records("t5").size() == 2 })
        assertEquals("http://127.0.0.1/pic/1.jpg", records("t5").last().asJsonObject.get("picUrl").asString)
        assertTrue(Host.idleUntil { activity.curpolyline?.points?.size == 2 })

        // a clock that ends the turn early brings the screen to the next turn, waiting to be started
        LiveEventBus.get("formdata", Boolean::class.java).post(true)
        assertTrue(Host.idleUntil { activity.binding.clStart.visibility == View.VISIBLE })
        assertEquals(listOf("1", "3"), listOf(task("t5").get("status").asString, task("t5").get("currentTurn").asString))
        assertEquals("第3次", activity.binding.tvCount.text.toString())

        click(activity.binding.tvFinishAll)
        assertTrue(Host.idleUntil { activity.viewModel.status.get() == "03" })
        assertEquals("4", task("t5").get("status").asString)
        assertEquals(View.VISIBLE, activity.binding.tvCount.visibility)
    }

    @Test
    fun endedTaskStepsThroughTurnsOpensRecordsAndShowsTheLateNotice() {
        Host.routes("/task/ElectronicPatrolClockRecord")
        val activity = launch("t6", "4", 30.1000, 118.1700, 2)
        assertTrue(Host.idleUntil { activity.binding.llLate.visibility == View.VISIBLE })
        assertEquals("第2次", activity.binding.tvCount.text.toString())
        assertEquals(View.VISIBLE, activity.binding.ivLeft.visibility)
        assertEquals(0, activity.curpolyline!!.points.size)

        click(activity.binding.ivLeft)
        assertTrue(Host.idleUntil { activity.curpolyline?.points?.size == 2 })
        assertEquals("第1次", activity.binding.tvCount.text.toString())
        click(activity.binding.ivLeft)
        assertEquals("1", activity.curTrunTracePositin)
        click(activity.binding.ivRight)
        assertTrue(Host.idleUntil { activity.curpolyline?.points?.isEmpty() == true })
        assertEquals("第2次", activity.binding.tvCount.text.toString())

        click(activity.binding.llClock)
        assertEquals("t6", Host.idleUntil { false }.let { shadowOf(app).nextStartedActivity }.getStringExtra("id"))

        Host.routes("/task/ElectronicPatrolReport")
        click(activity.binding.llReport)
        assertEquals("t6", Host.idleUntil { false }.let { shadowOf(app).nextStartedActivity }.getStringExtra("id"))
        click(activity.binding.ivRightIcon)
        assertTrue(Host.texts(activity.viewModel.popup!!.contentView).contains("当前：第2次"))

        click(activity.binding.llLate)
        assertEquals("「环湖巡更（已结束）」应于2026-12-15 08:00:00开始，实际2026-12-15 15:00:00开始，已迟到", notice())
    }

    @Test
    fun anEndedFreeTaskStepsThroughTurnsBeforeTheFirstFixAndReleasesTheMapWhenLeft() {
        task("t6").addProperty("sequence", "0")
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val intent = Intent(app, ElectronicPatrolMapActivity::class.java).putExtra("id", "t6").putExtra("status", "4")
        val controller = Robolectric.buildActivity(ElectronicPatrolMapActivity::class.java, intent).setup()
        val activity = controller.get()
        assertTrue(Host.idleUntil { activity.binding.tvCount.text.toString() == "第2次" })
        click(activity.binding.ivLeft)
        assertTrue(Host.idleUntil { activity.curpolyline?.points?.size == 2 })
        click(activity.binding.ivRight)
        assertTrue(Host.idleUntil { activity.curpolyline?.points?.isEmpty() == true })
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(null, crash)
        assertEquals(listOf(2, 0), listOf(activity.aMap!!.markers.size, activity.aMap!!.circles.size))

        controller.pause().stop().destroy()
        assertTrue(activity.aMap!!.markers.isEmpty())
    }

    @Test
    fun aSwitchedOffLocationIsReported() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val intent = Intent(app, ElectronicPatrolMapActivity::class.java).putExtra("id", "t2").putExtra("status", "2")
        Robolectric.buildActivity(ElectronicPatrolMapActivity::class.java, intent).setup()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "定位失败，请重试" })
    }

    @Test
    fun theMapKeepsItsCameraWhenTheScreenIsRecreated() {
        val intent = Intent(app, ElectronicPatrolMapActivity::class.java).putExtra("id", "t1").putExtra("status", "1")
        val controller = Robolectric.buildActivity(ElectronicPatrolMapActivity::class.java, intent).setup()
        controller.get().aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(30.2, 118.3), 12f))
        val camera = controller.recreate().get().aMap!!.camera!!
        assertEquals(listOf(30.2, 118.3, 12.0), listOf(camera.target.latitude, camera.target.longitude, camera.zoom.toDouble()))
    }
}
