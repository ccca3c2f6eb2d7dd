package com.dravevel.module_task.repository.pojo.vo

/**
 * 巡更任务：type 1线路 2区域；sequence 1顺序，0或空自由；status 1未开始 2进行中 3-5已结束
 */
data class EleInfoBean(
    val id: String,
    val name: String,
    val startTime: String,
    val type: String,
    val sequence: String,
    val status: String,
    val currentTurn: String
)
