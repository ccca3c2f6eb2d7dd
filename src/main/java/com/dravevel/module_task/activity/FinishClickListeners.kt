/*
 * Two click listeners ask the view model to finish the patrol, either this turn only (false) or
 * entirely (true), and both pass the returned task to showTaskState. That function stores the new
 * status and updates the status-dependent views. It then reuses the title observer to reset the
 * title and turn, and reloads the track and clock records.
 */
package com.dravevel.module_task.activity

import android.view.View
import com.dravevel.module_task.repository.pojo.vo.EleInfoBean

/**
 * 结束本次巡更，进入下一次（需重新开始）
 */
class FinishThistimeClickListener(val activity: ElectronicPatrolMapActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.finishElectronicPatrol(false) { activity.showTaskState(it) }
    }
}

/**
 * 结束整个巡更
 */
class FinishAllClickListener(val activity: ElectronicPatrolMapActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.finishElectronicPatrol(true) { activity.showTaskState(it) }
    }
}

/**
 * 按服务端返回的任务状态刷新页面：按钮、次数、轨迹和打卡记录
 */
fun ElectronicPatrolMapActivity.showTaskState(info: EleInfoBean) {
    status = info.status
    setStatus()
    EleTitleObserver(this).onChanged(info.name)
    getElectronicPatrolTrack()
    viewModel.getElectronicPatrolRecord(id)
}
