package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 客流时段分析：items为各时段的本期人数及同比、环比(%)，outList为各时段的出园人数
 */
data class PassengerFlowTimePeriod(
    val items: List<TimePeriodItem> = emptyList(),
    val outList: List<OutItem> = emptyList()
)

/**
 * 一个时段的本期数及同比、环比(%)，环比为空表示没有
 */
data class TimePeriodItem(
    val time: String = "",
    val currentNum: Float = 0f,
    val yearOnYearRate: Float = 0f,
    val monthOnMonthRate: String? = null
)

/**
 * 一个时段的出园数
 */
data class OutItem(val time: String = "", val currentNum: Float = 0f)
