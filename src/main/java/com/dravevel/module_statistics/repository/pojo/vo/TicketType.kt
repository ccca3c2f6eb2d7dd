/*
 * For each ticket name, the total quantity and both comparison rates, all Float and defaulting to
 * 0.
 */
package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 各票种的售票数及同比、环比(%)
 */
data class TicketType(val ticketNameData: List<Item> = emptyList()) {
    data class Item(
        val ticketName: String = "",
        val totalQuantity: Float = 0f,
        val y2yTotalQuantity: Float = 0f,
        val annulusTotalQuantity: Float = 0f
    )
}
