package com.dravevel.module_statistics.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.widget.DatePicker
import android.widget.NumberPicker
import android.widget.TextView
import com.dravevel.library_base.loadsir.ErrorCallback
import com.dravevel.library_base.loadsir.LoadingCallback
import com.dravevel.module_statistics.adapter.MyLegendAdapter
import com.dravevel.module_statistics.widget.ChartMarkerView
import com.dravevel.standin.Host
import com.dravevel.standin.StandInServer
import com.github.mikephil.charting.highlight.Highlight
import com.google.gson.JsonParser
import com.kingja.loadsir.callback.SuccessCallback
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChartFullScreenActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = Host.startServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Launches a seed "launch" entry as the app would, and waits until the loading page is gone. */
    private fun launch(name: String): ChartFullScreenActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChartFullScreenActivity::class.java)
        server.data.getAsJsonObject("launch").getAsJsonObject(name).getAsJsonObject("extras").entrySet()
            .forEach { intent.putExtra(it.key, it.value.asString) }
        val activity = Robolectric.buildActivity(ChartFullScreenActivity::class.java, intent).setup().get()
        assertTrue(name, Host.idleUntil { !loading(activity) })
        return activity
    }

    private fun loading(a: ChartFullScreenActivity) = a.loadService!!.currentCallback == LoadingCallback::class.java

    private fun series(a: ChartFullScreenActivity) = a.binding.lineChart.data?.dataSets?.map { it.label } ?: emptyList()

    private fun xLabels(a: ChartFullScreenActivity) =
        (0 until a.binding.lineChart.data.dataSets[0].entryCount).map { a.binding.lineChart.xAxis.valueFormatter.getFormattedValue(it.toFloat()) }

    private fun legend(a: ChartFullScreenActivity) = (a.binding.legend.adapter as MyLegendAdapter).items.map { it.label }

    /** What the marker shows when the point at [x] is touched. */
    private fun marker(a: ChartFullScreenActivity, x: Int = 0): List<String> {
        val marker = a.binding.lineChart.marker as ChartMarkerView
        marker.refreshContent(a.binding.lineChart.data.dataSets[0].getEntryForIndex(x), Highlight(x.toFloat(), 0))
        return Host.texts(marker)
    }

    /** Taps the shown period, sets the picker's views and confirms; then waits for [drawn]. */
    private fun pick(a: ChartFullScreenActivity, set: (AlertDialog) -> Unit, drawn: () -> Boolean) {
        a.binding.timePick.getChildAt(4).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        set(dialog)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(Host.idleUntil(done = drawn))
    }

    private fun tab(a: ChartFullScreenActivity, label: String) =
        Host.views(a.binding.timePick).filterIsInstance<TextView>().first { it.text == label }.performClick()

    private class Route(
        val name: String, val title: String, val types: String, val series: List<String>, val x: List<String>,
        val marker: List<String>
    )

    @Test
    fun everyRouteAsksTheServerWithThePickedTimeAndDrawsTheAnswer() {
        val cfs = listOf("本日", "同比", "环比")
        listOf(
            Route("ChartPassengerFlowTimePeriod", "景区客流分析", "日月季年", cfs, listOf("08:00", "09:00"), listOf("本日:120人\n同比:5.2%\n环比:3.1%")),
            Route("ChartPassengerFlowAttractionPreference", "玉泉寺客流偏好", "日月季年", listOf("本月", "同比", "环比"), listOf("12-01", "12-02"), listOf("本月:300\n同比:4.5\n环比:2")),
            Route("ChartPassengerFlowHoliday", "国庆节客流", "年", listOf("本年", "同比"), listOf("10-01", "10-02"), listOf("本年:5200\n同比:12.5")),
            Route("ChartVehicleTimePeriod", "景区车辆时段分析", "日月季年", listOf("本季", "同比"), listOf("10月", "11月"), listOf("本季:820辆\n同比:6.0%")),
            Route("ChartVehicleParkingLot", "1号停车场", "日月季年", listOf("本年", "同比"), listOf("1月", "2月"), listOf("本年:3100\n同比:7")),
            Route("ChartVehicleLengthOfStay", "景区车辆停留时长分析", "日月季年", listOf("本日"), listOf("0", "1", "2"), listOf("本日:12辆")),
            Route("ChartVehicleHoliday", "春节车辆", "年", listOf("本年", "同比"), listOf("02-17", "02-18"), listOf("本年:900\n同比:3")),
            Route("ChartTicketTimePeriod", "票务销售态势", "日月季年", listOf("本月", "同比", "环比"), listOf("12-01", "12-02"), listOf("本月:150张\n同比:4.2%\n环比:1.1%")),
            Route("ChartTicketType", "成人票", "日月季年", cfs, listOf("08:00", "09:00"), listOf("本日:60\n同比:3\n环比:2")),
            Route("ChartVehicleBayonet", "东门卡口", "日月季年", listOf("总进", "总出"), listOf("12-01", "12-02"), listOf("总进:210辆\n总出:180辆")),
            Route("ChartPassengerFlowTimePeriod2", "客流出园趋势分析", "日", listOf("总出园"), listOf("08:00", "09:00"), listOf("08:00", "总出园:20人")),
            Route("ChartVehicleTimePeriod2", "车辆出园趋势分析", "日", listOf("本日"), listOf("08:00", "09:00"), listOf("本日:30辆")),
            Route("ChartTicketHoliday", "国庆节售票", "年", listOf("本年", "同比"), listOf("10-01", "10-02"), listOf("本年:800\n同比:10")),
            Route("ChartPassengerRopeway", "索道客流", "", listOf("上行", "下行"), listOf("08:00", "09:00"), listOf("上行:30\n下行:0"))
        ).forEach { r ->
            val a = launch(r.name)
            assertEquals(r.name, SuccessCallback::class.java, a.loadService!!.currentCallback)
            assertEquals(r.name, r.title, a.binding.chartTitle.text.toString())
            assertEquals(r.name, r.types, Host.texts(a.binding.headCl).dropLast(1).joinToString(""))
            assertEquals(r.name, r.series, series(a))
            assertEquals(r.name, r.x, xLabels(a))
            assertEquals(r.name, r.marker, marker(a))
            // the stay-length chart leaves the legend alone
            assertEquals(r.name, if (r.name == "ChartVehicleLengthOfStay") emptyList() else r.series, legend(a))
        }
    }

    @Test
    fun pickersChangeTheRequestAndAnAnswerWithoutRowsClearsTheChart() {
        val a = launch("ChartPassengerFlowTimePeriod")
        assertEquals("2026-12-16 至 2026-12-16", Host.texts(a.binding.timePick).last())

        // a day range: the first and last dates go as startTime and endTime
        pick(a, { Host.views(it.window!!.decorView).filterIsInstance<DatePicker>()[0].updateDate(2026, 11, 1) }) { xLabels(a) == listOf("12-01") }

        // another type asks for the same period in that type
        tab(a, "月")
        assertTrue(Host.idleUntil { series(a) == listOf("本月", "同比", "环比") })

        // a month with no stored rows: no chart, no legend, the chart's no-data text
        pick(a, { Host.views(it.window!!.decorView).filterIsInstance<NumberPicker>()[1].value = 11 }) { a.binding.lineChart.data == null }
        assertEquals("2026年11月", Host.texts(a.binding.timePick).last())
        assertEquals(emptyList<String>(), legend(a))
        assertEquals(listOf("暂无数据"), Host.texts(a.binding.lineChart))
        assertEquals(SuccessCallback::class.java, a.loadService!!.currentCallback)

        // a holiday chart asks for the picked year, which has no stored rows
        val holiday = launch("ChartPassengerFlowHoliday")
        pick(holiday, { Host.views(it.window!!.decorView).filterIsInstance<NumberPicker>()[0].value = 2024 }) { holiday.binding.lineChart.data == null }
        assertEquals("2024年", Host.texts(holiday.binding.timePick).last())
    }

    @Test
    fun thePopupShowsEachSeriesAtTheTouchedPointThoughASeriesSkipsAnEmptyValue() {
        // a third hour, a copy of the first, after the hour whose 环比 is empty
        listOf(
            Triple("ChartPassengerFlowTimePeriod", "passengerFlowTimePeriod", "items"),
            Triple("ChartTicketType", "ticketTypeSingle", "ticketType")
        ).forEach { (name, request, rows) ->
            val stored = server.data.getAsJsonObject("statistics").getAsJsonArray(request)[0].asJsonObject
                .getAsJsonObject("data").getAsJsonArray(rows)
            stored.add(stored[0].deepCopy().asJsonObject.apply { addProperty("time", "10:00") })
            val a = launch(name)
            assertEquals(name, marker(a), marker(a, 2))
            assertTrue(name, marker(a, 1).none { "环比" in it })
        }
    }

    @Test
    fun aFailureShowsTheErrorPageWhichRetriesOnTapAndPullToRefreshAsksAgain() {
        val statistics = server.data.getAsJsonObject("statistics")
        val stored = statistics.remove("ticketTimePeriod")
        val a = launch("ChartTicketTimePeriod")
        assertEquals(ErrorCallback::class.java, a.loadService!!.currentCallback)
        assertNull(a.binding.lineChart.data)

        statistics.add("ticketTimePeriod", stored)
        Host.views(a.window.decorView).filterIsInstance<TextView>().first { it.text == "加载失败，点击重试" }.performClick()
        assertTrue(Host.idleUntil { a.binding.lineChart.data != null })
        assertEquals(SuccessCallback::class.java, a.loadService!!.currentCallback)
        assertEquals(listOf("12-01", "12-02"), xLabels(a))

        // the stored rows change; pulling to refresh draws the new ones
        stored.asJsonArray[0].asJsonObject.add(
            "data", JsonParser.parseString("""{"timeInterval":[{"time":"12-03","current":"9","y2y":"1","annulus":"1"}]}""")
        )
        assertTrue(a.binding.refresh.autoRefresh())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(Host.idleUntil { xLabels(a) == listOf("12-03") })
        // the answer ends the pull
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(RefreshState.None, a.binding.refresh.state)

        a.binding.close.performClick()
        assertTrue(a.isFinishing)
    }
}
