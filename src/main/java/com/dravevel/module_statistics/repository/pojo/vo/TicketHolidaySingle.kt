package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 节假日售票：节日各天的售票数及同比(%)
 */
data class TicketHolidaySingle(val holiday: List<TicketItem> = emptyList())
