package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 图例的一项：名称、数值、颜色、单位
 */
data class MyLegend(val label: String, val value: String, val color: Int, val unit: String)
