/*
 * Returned by getBayonetData; each series is a named list of name/value points, with values
 * defaulting to 0.
 */
package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 卡口出入园车辆：inOutSeries为"入园"、"出园"两条序列，每点为时间(name)和车辆数(value)
 */
data class VehicleBayonet(val inOutSeries: List<Series> = emptyList()) {
    data class Series(val name: String = "", val data: List<Point> = emptyList())

    data class Point(val name: String = "", val value: Float = 0f)
}
