/*
 * Run helpers for the start command and the tests (not part of the app): start the stand-in
 * server and point the app at it, let the main looper run, read and save what a screen shows.
 */
package com.dravevel.standin

import android.app.Activity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravevel.library_base.utils.SPUtils
import org.robolectric.Shadows.shadowOf
import java.io.File

object Host {

    fun startServer(): StandInServer {
        val server = StandInServer()
        SPUtils.getInstance().put("RELEASE_BASE_API_URL", server.start())
        return server
    }

    /**
     * Routes the given paths (pages outside this app, one group each call) to a plain activity, so a run sees the started
     * intent. ARouter keeps the context of its first init, an earlier run's application: it is reset.
     */
    fun routes(vararg paths: String) {
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        ARouter.getInstance().addRouteGroup(IRouteGroup { atlas ->
            paths.forEach { atlas[it] = RouteMeta.build(RouteType.ACTIVITY, Activity::class.java, it, it.split("/")[1], -1, Int.MIN_VALUE) }
        })
    }

    /** Runs the main looper until [done] holds or [timeoutMs] passes; returns whether it held. */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** All shown views under [root], depth first. */
    fun views(root: View): List<View> = when {
        root.visibility != View.VISIBLE -> emptyList()
        root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) }
        else -> listOf(root)
    }

    /** The texts of the shown TextViews under [view], in layout order. */
    fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().mapNotNull { it.text?.toString()?.takeIf { t -> t.isNotBlank() } }

    /** The last shown TextView reading [text] (popups lie above the screen, so they come last). */
    fun View.text(text: String): TextView =
        views(this).filterIsInstance<TextView>().lastOrNull { it.text.toString() == text }
            ?: throw AssertionError("no view shows $text")

    fun screenshot(activity: Activity, name: String): File {
        val v = activity.window.decorView
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}
