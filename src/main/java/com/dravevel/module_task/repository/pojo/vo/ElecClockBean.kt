package com.dravevel.module_task.repository.pojo.vo

/**
 * 一次打卡的结果
 */
data class ElecClockBean(val spotId: String?, val createTime: String)
