package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 节假日客流：节日各天的总人数及同比(%)
 */
data class PassengerFlowHoliday(val items: List<HolidayItem> = emptyList())

/**
 * 节日的一天：总数及同比(%)
 */
data class HolidayItem(val time: String = "", val totalNum: Float = 0f, val yearOnYearRate: Float = 0f)
