/*
 * Opens the report route with the task id of the page; the cast requires the clicked view to
 * belong to ElectronicPatrolMapActivity.
 */
package com.dravevel.module_task.activity

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 巡更上报：打开上报页，带上当前任务id
 */
object ReportClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = v.context as ElectronicPatrolMapActivity
        ARouter.getInstance().build("/task/ElectronicPatrolReport").withString("id", activity.id).navigation()
    }
}
