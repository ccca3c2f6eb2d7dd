/*
 * Holds inNum and outNum strings per time; datas defaults to null, not to an empty list.
 */
package com.dravevel.module_statistics.repository.pojo.vo

/**
 * 索道上下行人数，由上一页以JSON传入
 */
data class Items(val datas: List<Item>? = null) {
    data class Item(val time: String = "", var inNum: String = "", var outNum: String = "")
}
