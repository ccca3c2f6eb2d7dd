/*
 * Two back callbacks for the notice dialog, one per kind of out-of-range notice. Each only closes
 * the dialog when its button is tapped.
 */
package com.dravevel.module_task.activity

import com.dravevel.module_task.dialog.ElecNoticeDialog

/**
 * 不在打卡半径内的提示：知道了即关闭
 */
class ClickDataBackCallBack : ElecNoticeDialog.OnBack {
    override fun back(dialog: ElecNoticeDialog) = dialog.dismiss()
}

/**
 * 不在巡更范围内的提示：知道了即关闭
 */
class ClickOutsideBackCallBack : ElecNoticeDialog.OnBack {
    override fun back(dialog: ElecNoticeDialog) = dialog.dismiss()
}
