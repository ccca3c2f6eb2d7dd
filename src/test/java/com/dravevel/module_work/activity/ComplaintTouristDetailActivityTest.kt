package com.dravevel.module_work.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravevel.standin.Host
import com.dravevel.standin.Host.text
import com.dravevel.standin.Host.views
import com.dravevel.standin.StandInServer
import com.luck.picture.lib.PictureExternalPreviewActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComplaintTouristDetailActivityTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }

    @After fun stop() = server.stop()

    /**
     * Passes the id as the "id" extra and runs the screen to resumed through setup. It then waits
     * until the view model's detail bean is set, so callers see the loaded complaint. The result
     * of that wait is not checked here, so a detail that never loads shows up only as later failed
     * assertions.
     */
    private fun launch(id: String): ActivityController<ComplaintTouristDetailActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComplaintTouristDetailActivity::class.java).putExtra("id", id)
        val controller = Robolectric.buildActivity(ComplaintTouristDetailActivity::class.java, intent).setup()
        Host.idleUntil { controller.get().viewModel.getComplaintDetailBean().get() != null }
        return controller
    }

    /**
     * Texts of the action row, or an empty list while the row is hidden, so a status without
     * actions compares equal to emptyList() whatever the hidden row still holds.
     */
    private val ComplaintTouristDetailActivity.buttons
        get() = if (binding.processCl.visibility != View.VISIBLE) emptyList()
        else Host.texts(binding.processCl)

    private val ComplaintTouristDetailActivity.flowTitles
        get() = Host.texts(binding.flow)

    /**
     * Fails the test when Host.idleUntil reports that done never held.
     */
    private fun idle(done: () -> Boolean) = assertTrue(Host.idleUntil(done = done))

    @Test
    fun eachStatusShowsItsButtons() {
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", 0).edit()
            .putBoolean("COMPLAINT_HANDLE", true).putInt("user_id", 7).commit()
        // Each complaint id maps to the buttons its status shows, in order; for user 7, complaints
        // 105 and 106 show none.
        val expected = listOf(
            "101" to listOf("有效", "无效"), "102" to listOf("指派", "处理"), "103" to listOf("处理", "退回"),
            "104" to listOf("处理"), "105" to emptyList(), "106" to emptyList()
        )
        for ((id, buttons) in expected) {
            val a = launch(id).get()
            assertEquals(id, buttons, a.buttons)
            assertEquals(id, buttons.isNotEmpty(), a.binding.processLine.visibility == View.VISIBLE)
        }
        assertEquals("督办", launch("102").get().viewModel.rightTextTxt.get())
        // 40 and 70 give the handle button only to the accepting employee
        RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", 0).edit().putInt("user_id", 8).commit()
        // With user 8, complaint 104 loses its handle button and 106 gains one, the reverse of
        // what user 7 sees.
        assertEquals(emptyList<String>(), launch("104").get().buttons)
        assertEquals(listOf("处理"), launch("106").get().buttons)
    }

    @Test
    fun validMovesTheComplaintOnAndRestartDoesNotDoubleButtons() {
        val controller = launch("101")
        val a = controller.get()
        // "a.jpg,b.mp4": a two-cell display grid
        assertEquals(View.VISIBLE, a.binding.imageGroup.visibility)
        assertEquals(2, a.binding.image.adapter!!.itemCount)
        idle { a.flowTitles == listOf("游客提交投诉", "2026-12-01 10:20:00") }
        // Marking 101 valid moves it to the assign-or-handle status and adds a 核实有效 entry to the
        // flow.
        a.binding.root.text("有效").performClick()
        idle { a.buttons == listOf("指派", "处理") }
        idle { "核实有效" in a.flowTitles }
        assertTrue("待指派" in Host.texts(a.binding.root))
        // changed meanwhile elsewhere: coming back shows the new state, with one set of buttons
        server.data.getAsJsonArray("complaints")[0].asJsonObject.addProperty("status", "30")
        controller.pause().stop().restart().start().resume()
        idle { a.buttons == listOf("处理", "退回") }
        assertEquals(2, a.binding.processCl.childCount)
    }

    @Test
    fun invalidAsksToastsAndClosesLater() {
        val a = launch("101").get()
        a.binding.root.text("无效").performClick()
        a.window.decorView.text("确定").performClick()
        idle { ShadowToast.getTextOfLatestToast() == "已标记为无效投诉" }
        // The screen stays open right after the toast and finishes only once the main looper has
        // run two more seconds.
        assertTrue(!a.isFinishing)
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(a.isFinishing)
        assertEquals("60", server.data.getAsJsonArray("complaints")[0].asJsonObject["status"].asString)
    }

    @Test
    fun returnSendsTheTypedRemark() {
        val a = launch("103").get()
        a.binding.root.text("退回").performClick()
        val decor = a.window.decorView
        // An empty remark is refused with a toast and the dialog stays open, so the second confirm
        // below still finds its button.
        decor.text("确定").performClick()
        assertEquals("请输入退回原因", ShadowToast.getTextOfLatestToast())
        views(decor).filterIsInstance<android.widget.EditText>().last().setText("信息不全")
        decor.text("确定").performClick()
        idle { a.buttons == listOf("指派", "处理") }
        idle { "信息不全" in a.flowTitles }
    }

    @Test
    fun handleTabsLoadTheirLists() {
        val controller = launch("104")
        val a = controller.get()
        idle { "指派处理" in a.flowTitles }
        a.binding.tvHandle2.performClick()
        idle { "督办" in a.flowTitles && "指派处理" !in a.flowTitles }
        assertTrue(a.viewModel.isChoseJD().get())
        // coming back reloads the chosen tab's list
        controller.pause().stop().restart().start().resume()
        // A fixed wait rather than a condition: the expected tab list equals the one shown before
        // the restart, so a condition would hold at once even without the reload.
        Host.idleUntil(1000)
        assertTrue("督办" in a.flowTitles && "指派处理" !in a.flowTitles)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        a.binding.tvHandle1.performClick()
        idle { "指派处理" in a.flowTitles }
    }

    @Test
    fun attachmentsOpenThePreviewAtTheTappedPictureOrTheVideoPlayer() {
        Host.routes("/workbench/VideoCusPlayer")
        // Pictures are counted apart from the video: b.jpg is grid cell 2 but only the second
        // picture, so the preview must open at position 1.
        server.data.getAsJsonArray("complaints")[0].asJsonObject.addProperty("credentials", "v.mp4,a.png,b.jpg")
        val a = launch("101").get()
        val grid: RecyclerView = a.binding.image
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would give null without this.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        // the preview gets the pictures alone, opened at the tapped one
        grid.getChildAt(2).performClick()
        val preview = shadowOf(a).nextStartedActivity
        assertEquals(PictureExternalPreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(1, preview.getIntExtra("position", -1))
        grid.getChildAt(0).performClick()
        Host.idleUntil(500)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("v.mp4", started.getStringExtra("url"))
    }
}
