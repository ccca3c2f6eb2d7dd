package com.dravevel.module_task.repository.pojo.dto

/**
 * 开始巡更/打卡的请求：当前位置、巡更点（区域巡更为空）、任务id、照片地址
 */
data class ElecStartRequest(
    val lat: String,
    val lng: String,
    val spotId: String?,
    val taskId: String,
    val picUrl: String?,
    var earlyEndNorule: Boolean = false
)
