/*
 * Reacts to a finished clock-in by asking the activity to reload its track and asking the view
 * model to reload the clock records for the activity's task id.
 */
package com.dravevel.module_task.activity

import androidx.lifecycle.Observer
import com.dravevel.module_task.repository.pojo.vo.ElecClockBean

/**
 * 打卡页打完卡：重新加载轨迹和打卡记录
 */
class ClockDataObserver(val activity: ElectronicPatrolMapActivity) : Observer<ElecClockBean> {
    override fun onChanged(value: ElecClockBean) {
        activity.getElectronicPatrolTrack()
        activity.viewModel.getElectronicPatrolRecord(activity.id)
    }
}
