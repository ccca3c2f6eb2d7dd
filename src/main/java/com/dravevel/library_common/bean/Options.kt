package com.dravevel.library_common.bean

/**
 * 选择框的一项：显示的文字和取值
 */
data class Options(val label: String, val value: String)
