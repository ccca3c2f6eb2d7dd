/*
 * Spins a view endlessly about its center, one full 360° turn every 3000 ms.
 */
package com.dravevel.library_base.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object AnimationUtil {

    /**
     * 绕中心匀速转圈，一直转
     */
    fun rotate(view: View) {
        // Pivot 0.5f relative to self is the view's center at any size.
        view.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 3000
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        })
    }
}
