package com.dravevel.module_work.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravevel.module_work.R
import com.dravevel.standin.Host
import com.dravevel.standin.Host.text
import com.dravevel.standin.Host.views
import com.dravevel.standin.StandInServer
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.broadcast.BroadcastManager
import com.luck.picture.lib.entity.LocalMedia
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class InspectionRegisterAddResActivityTest {
    private lateinit var server: StandInServer

    @Before fun start() { server = Host.startServer() }

    @After fun stop() = server.stop()

    /**
     * Type 1, the default, is the list holding 索道摄像机 and 北门摄像机; type 9 gets an empty list in
     * noDeviceOrNoDevicesToasts.
     */
    private fun launch(deviceType: String = "1"): InspectionRegisterAddResActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), InspectionRegisterAddResActivity::class.java)
            .putExtra("deviceType", deviceType).putExtra("spotId", "1")
        return Robolectric.buildActivity(InspectionRegisterAddResActivity::class.java, intent).setup().get()
    }

    private fun media(path: String, mime: String) = LocalMedia().apply { this.path = path; mimeType = mime }

    /** Taps the grid's cell [index] (laid out first). */
    private fun RecyclerView.tap(index: Int) {
        // A RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would give null without this.
        measure(0, 0); layout(0, 0, 1000, 1000)
        getChildAt(index).performClick()
    }

    /** Taps the add cell, which opens the picker, and answers it with [picked]. */
    private fun InspectionRegisterAddResActivity.pick(grid: RecyclerView, picked: List<LocalMedia>) {
        Thread.sleep(850) // the picker ignores opens within 800 ms (wall clock)
        // The add cell is the last item, so after two pictures the count is 3 and the tap goes to
        // index 2.
        grid.tap(grid.adapter!!.itemCount - 1)
        answerPicker(picked)
    }

    private fun InspectionRegisterAddResActivity.answerPicker(picked: List<LocalMedia>) {
        // Answers the request the tap started with RESULT_OK and the list packed by
        // PictureSelector.putIntentResult. With no pending request, the request is null and this
        // throws.
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(picked)))
    }

    @Test
    fun abnormalSubmitReturnsDeviceRemarkAndMedia() {
        val a = launch()
        assertEquals(R.id.radiobutton1, a.binding.radiogroup1.checkedRadioButtonId)
        a.binding.tvDeviceNamec.performClick()
        assertTrue(Host.idleUntil { views(a.window.decorView).any { it is android.widget.TextView && it.text == "索道摄像机" } })
        assertTrue("北门摄像机" in Host.texts(a.window.decorView))
        a.window.decorView.text("索道摄像机").performClick()
        assertEquals(listOf("索道摄像机", "192.0.2.12"), listOf(a.binding.tvDeviceNamec.text, a.binding.tvDeviceIpc.text).map { it.toString() })
        // The second button marks the device abnormal and shows the remark and media block; the
        // result then carries status false.
        a.binding.radiogroup1.check(R.id.radiobutton2)
        assertEquals(View.VISIBLE, a.binding.clRes.visibility)
        // A remark of spaces only counts as empty, so the submit is refused with a toast.
        a.binding.reasonContent.setText("   ")
        a.binding.tvSubmitter.performClick()
        assertEquals("请输入事件具体内容！", ShadowToast.getTextOfLatestToast())
        a.binding.reasonContent.setText("镜头被遮挡")
        assertEquals("5/200", a.binding.reasonCount.text.toString())
        a.pick(a.binding.image, listOf(media("/p/1.jpg", "image/jpeg"), media("/p/2.jpg", "image/jpeg")))
        a.pick(a.binding.video, listOf(media("/p/3.mp4", "video/mp4")))
        // the audio list's add cell picks audio; the picker answers with the whole selection
        val first = media("/p/4.mp3", "audio/mpeg")
        a.pick(a.binding.audio, listOf(first))
        // The second answer holds both clips, yet the result below lists /p/4.mp3 only once.
        a.pick(a.binding.audio, listOf(first, media("/p/5.mp3", "audio/mpeg")))
        assertEquals(3, a.binding.image.adapter!!.itemCount) // two pictures and the add cell
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        a.binding.tvSubmitter.performClick()
        assertTrue(a.isFinishing)
        // One result carries the device's name, IP, code, id and type, the status, the remark and
        // every file in one list, with pictures first, then videos, then audio.
        val result = shadowOf(a).resultIntent
        assertEquals("索道摄像机", result.getStringExtra("devicename"))
        assertEquals("192.0.2.12", result.getStringExtra("deviceip"))
        assertEquals("CAM-002", result.getStringExtra("devicecode"))
        assertEquals("d2", result.getStringExtra("deviceid"))
        assertEquals("1", result.getStringExtra("devicetype"))
        assertFalse(result.getBooleanExtra("status", true))
        assertEquals("镜头被遮挡", result.getStringExtra("remark"))
        assertEquals(listOf("/p/1.jpg", "/p/2.jpg", "/p/3.mp4", "/p/4.mp3", "/p/5.mp3"),
            result.getParcelableArrayListExtra<LocalMedia>("res")!!.map { it.path })
    }

    @Test
    fun noDeviceOrNoDevicesToasts() {
        val a = launch()
        a.binding.tvSubmitter.performClick()
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())
        a.binding.tvDeviceNamec.performClick()
        assertTrue(Host.idleUntil { views(a.window.decorView).any { it is android.widget.TextView && it.text == "索道摄像机" } })
        a.window.decorView.text("索道摄像机").performClick()
        // a later, empty list drops the choice made in the old one
        a.deviceType = "9"
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        a.binding.tvDeviceNamec.performClick()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "暂无设备信息" })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        a.binding.tvSubmitter.performClick()
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recordingLandsInTheAudioListAndIsRemovedAfterConfirm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val a = launch()
        a.binding.radiogroup1.check(R.id.radiobutton2)
        a.binding.audioRecord.performClick()
        val decor = a.window.decorView
        decor.text("开始录音").performClick()
        // Three seconds of looper time between start and stop show as 00:03 and are stored as the
        // clip's 3000 ms duration.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        decor.text("停止录音").performClick()
        assertEquals("00:03", decor.text("00:03").text)
        decor.text("确定").performClick()
        assertEquals(1, a.audioObservableList.size)
        val clip = a.audioObservableList[0]
        assertEquals(3000L, clip.duration)
        // tapping the clip plays it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        a.binding.audio.tap(0)
        assertTrue(a.recordUtils.isPlaying)
        // Deleting asks first: cancel keeps the clip, while confirm removes it and stops its
        // playback.
        a.binding.audio.getChildAt(0).findViewById<View>(R.id.iv_del)!!.performClick()
        decor.text("取消").performClick()
        assertEquals(1, a.audioObservableList.size)
        a.binding.audio.getChildAt(0).findViewById<View>(R.id.iv_del)!!.performClick()
        decor.text("确定").performClick()
        assertEquals(0, a.audioObservableList.size)
        assertFalse(a.recordUtils.isPlaying)
    }

    @Test
    fun deleteFromTheExternalPreviewRemovesThatPicture() {
        val a = launch()
        a.binding.radiogroup1.check(R.id.radiobutton2)
        a.pick(a.binding.image, listOf(media("/p/1.jpg", "image/jpeg"), media("/p/2.jpg", "image/jpeg")))
        a.binding.image.tap(1)
        assertEquals(1, a.previewMediaType)
        // Sends the broadcast the external preview sends when its picture at position 1 is
        // deleted; the screen then removes that picture from its own list.
        BroadcastManager.getInstance(a).action("com.luck.picture.lib.action.delete_preview_position")
            .put("position", 1).broadcast()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("/p/1.jpg"), a.imageAdapter.data.map { it.path })
    }
}
