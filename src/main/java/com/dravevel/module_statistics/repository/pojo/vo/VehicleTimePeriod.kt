package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 车辆时段分析：items为各时段的本期车辆数及同比、环比(%)，outList为各时段的出园车辆数
 */
data class VehicleTimePeriod(
    val items: List<TimePeriodItem> = emptyList(),
    val outList: List<OutItem> = emptyList()
)
