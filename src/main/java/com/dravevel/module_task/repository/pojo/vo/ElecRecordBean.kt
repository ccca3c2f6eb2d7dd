/*
 * Clock records grouped by turn, each turn with a late flag and an optional list of clocked spots.
 */
package com.dravevel.module_task.repository.pojo.vo

/**
 * 打卡记录，infos按次数倒序，第一条是当前这一次
 */
data class ElecRecordBean(val infos: List<Info>) {
    data class Info(val turn: String, val late: Boolean, val record: List<Record>?)

    data class Record(val spotId: String?, val createTime: String)
}
