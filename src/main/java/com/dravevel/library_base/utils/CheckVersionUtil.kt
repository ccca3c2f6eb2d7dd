/*
 * Works out the build flavor once, on first read, by reflection on the app module's BuildConfig.
 */
package com.dravevel.library_base.utils

/**
 * 当前是哪个景区的版本：BuildConfig.FLAVOR去掉"scenic_"(如scenic_hl为"hl")
 */
object CheckVersionUtil {
    /**
     * Any exception, such as the class or field being absent, leaves an empty string.
     */
    val whichVersion: String by lazy {
        try {
            // 按反射读app模块的BuildConfig，读不到时不属于任何景区版本
            val flavor = Class.forName("com.dravevel.smartscenicmanager.BuildConfig").getField("FLAVOR").get(null)
            (flavor as String).removePrefix("scenic_")
        } catch (e: Exception) {
            ""
        }
    }
}
