/*
 * Returned by getVehicleParkingLot: counts per time and car park; only monthOnMonthRate is a
 * nullable String.
 */
package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 停车场：各时段某停车场的车辆数及同比、环比(%)
 */
data class VehicleParkingLot(val items: List<Item> = emptyList()) {
    data class Item(
        val time: String = "",
        val carParkName: String = "",
        val currentNum: Float = 0f,
        val yearOnYearRate: Float = 0f,
        val monthOnMonthRate: String? = null
    )
}
