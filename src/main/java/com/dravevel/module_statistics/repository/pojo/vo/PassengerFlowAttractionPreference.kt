/*
 * monthOnMonthRate is a nullable String, unlike the Float rates, so an absent value stays null
 * instead of 0.
 */
package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 景区客流偏好：各时段某景点的人数及同比、环比(%)
 */
data class PassengerFlowAttractionPreference(val items: List<Item> = emptyList()) {
    data class Item(
        val time: String = "",
        val spotName: String = "",
        val currentNum: Float = 0f,
        val yearOnYearRate: Float = 0f,
        val monthOnMonthRate: String? = null
    )
}
