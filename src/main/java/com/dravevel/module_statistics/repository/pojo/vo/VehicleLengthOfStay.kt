package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 车辆停留时长分布
 */
data class VehicleLengthOfStay(val cur: List<Float> = emptyList())
