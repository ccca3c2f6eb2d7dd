package com.dravevel.module_task.repository.pojo.vo

/**
 * 轨迹上的一个巡更点，visited表示本次已打卡
 */
data class ElecTraceBean(val spotId: String?, val lat: String, val lng: String, var visited: Boolean)
