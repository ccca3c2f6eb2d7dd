/*
 * Reads and writes the app's private spUtils preferences file, with fixed defaults for missing
 * keys: an empty string, false and -1.
 */
package com.dravevel.library_base.utils

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

class SPUtils private constructor(private val sp: SharedPreferences) {

    fun getString(key: String): String = sp.getString(key, "") ?: ""

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)

    fun getInt(key: String): Int = sp.getInt(key, -1)

    /**
     * apply() writes to disk in the background, while reads in this process see the new value at
     * once.
     */
    fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance(): SPUtils =
            SPUtils(Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE))
    }
}
