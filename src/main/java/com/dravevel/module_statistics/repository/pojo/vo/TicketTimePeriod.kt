package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 票务销售态势：各时段售票数及同比、环比(%)，数值为文字，空表示没有
 */
data class TicketTimePeriod(val timeInterval: List<TicketItem> = emptyList())

/**
 * 一个时段的售票数(current)、同比(y2y)、环比(annulus)
 */
data class TicketItem(
    val time: String = "",
    var current: String = "",
    var y2y: String = "",
    val annulus: String? = null
)
