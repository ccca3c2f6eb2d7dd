/*
 * Totals and year-on-year values are mutable Strings; month-on-month alone may be null.
 * getTicketTypeSingle returns this.
 */
package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 单个票种各时段的售票数及同比、环比(%)，数值为文字，空表示没有
 */
data class TicketTypeSingle(val ticketType: List<Item> = emptyList()) {
    data class Item(
        val time: String = "",
        var totalQuantity: String = "",
        var y2yTotalQuantity: String = "",
        val annulusTotalQuantity: String? = null
    )
}
