/*
 * Area outline as a list of points, with coordinates kept as strings.
 */
package com.dravevel.module_task.repository.pojo.vo

/**
 * 区域巡更的范围轮廓
 */
data class ElecPositonBean(val areaRange: List<Point>) {
    data class Point(val lat: String, val lng: String)
}
