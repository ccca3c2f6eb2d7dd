package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 车辆来源地：车辆数(count)、同比(lineCount)、环比(cycleCount，空表示没有)
 */
data class VehicleSource(
    val addr: String = "",
    val count: Float = 0f,
    val lineCount: Float = 0f,
    val cycleCount: String? = null
)
