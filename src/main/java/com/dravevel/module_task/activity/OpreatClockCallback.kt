/*
 * After a successful clock-in, updates the map and then reloads the task's clock records.
 */
package com.dravevel.module_task.activity

import com.dravevel.module_task.repository.pojo.dto.ElecStartRequest
import com.dravevel.module_task.repository.pojo.vo.ElecClockBean
import com.dravevel.module_task.viewmodel.ElectronicPatrolMapViewModel

/**
 * 打卡成功：该巡更点显示为已打卡（区域巡更没有巡更点，重新加载轨迹），再刷新打卡记录；
 * 提前结束的打卡结束了本次，页面按任务的新状态刷新
 */
class OpreatClockCallback(val activity: ElectronicPatrolMapActivity, val request: ElecStartRequest) :
    ElectronicPatrolMapViewModel.OnClockCallback {
    override fun success(bean: ElecClockBean) {
        // An early-ending clock-in skips the map update; the task state is fetched and the whole
        // page refreshed through showTaskState, which also reloads the records.
        if (request.earlyEndNorule) return activity.viewModel.getTaskState { activity.showTaskState(it) }
        // Spot ids match only when non-null, so a request without a spotId (area patrol) never
        // matches and the track is reloaded. A matched point is marked visited and the map is
        // redrawn from the local list.
        val spot = activity.curTrack.firstOrNull { it.spotId != null && it.spotId == request.spotId }
        if (spot != null) {
            spot.visited = true
            activity.initMapData(activity.curTrack)
        } else {
            activity.getElectronicPatrolTrack()
        }
        activity.viewModel.getElectronicPatrolRecord(activity.id)
    }
}
