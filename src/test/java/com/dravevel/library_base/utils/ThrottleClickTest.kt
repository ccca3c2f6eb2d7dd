package com.dravevel.library_base.utils

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ThrottleClickTest {
    @Test
    fun firstOfQuickClicksPassesAndALaterClickToo() {
        var clicks = 0
        val view = View(RuntimeEnvironment.getApplication())
        view.setOnClickListenerThrottleFirst { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        assertEquals(2, clicks)
    }
}
