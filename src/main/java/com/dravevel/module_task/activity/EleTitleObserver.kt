/*
 * Puts the task name into the title. When task info is loaded, it also sets the shown turn to the
 * task's current turn and updates the turn arrows; without info, only the title changes.
 */
package com.dravevel.module_task.activity

import androidx.lifecycle.Observer

/**
 * 标题显示任务名，次数和左右箭头定到当前次
 */
class EleTitleObserver(val activity: ElectronicPatrolMapActivity) : Observer<String> {
    override fun onChanged(value: String) {
        activity.binding.tvTitle.text = value
        activity.viewModel.eleInfo.get()?.let {
            activity.curTrunTracePositin = it.currentTurn
            activity.setCurTurnViewState(it.currentTurn, it.currentTurn)
        }
    }
}
