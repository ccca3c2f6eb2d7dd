package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 节假日车辆：节日各天的总车辆数及同比(%)
 */
data class VehicleHoliday(val items: List<HolidayItem> = emptyList())
