/*
 * Holds the complaint detail screen's state as observables that the screen's binding watches. It
 * loads the detail and the handling records through workRequest and runs the valid, invalid and
 * return actions. getComplaintDetail remembers its url and callback, so it must run before an
 * action can refresh anything. After a successful valid or return, reload fetches the detail again
 * along with the record list of the selected tab. Record lists go straight to the activity's flow
 * adapter through a weak reference, and they are dropped if the activity is gone.
 */
package com.dravevel.module_work.viewmodel

import android.app.Application
import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravevel.module_work.activity.ComplaintTouristDetailActivity
import com.dravevel.module_work.repository.ComplaintDetailBean
import com.dravevel.module_work.repository.workRequest
import com.dravevel.mvvmfoundation.base.BaseViewModel
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 投诉管理详情
 */
class ComplaintTouristDetailViewModel(application: Application) : BaseViewModel(application) {

    interface OncallBack {
        fun callback()
    }

    /**
     * Weak, so the view model, which can outlive the activity, does not keep it in memory.
     */
    private var activity: WeakReference<ComplaintTouristDetailActivity>? = null
    private val complaintDetailBean = ObservableField<ComplaintDetailBean>()
    private val scenicDcydComplaint = ObservableBoolean(false)
    private val choseJD = ObservableBoolean(false)
    private val showJD = ObservableBoolean(false)
    private val employeeLiveEvent = MutableLiveData<Any>()

    // 标题栏右侧文字
    val rightTextTxt = ObservableField<String>()
    /**
     * Holds a View visibility constant and stays GONE until the screen sets another.
     */
    val rightTextVisible = ObservableInt(View.GONE)
    val rightTextColor = ObservableInt(Color.BLACK)

    // 最近一次详情请求，操作后按它刷新
    private var detailUrl: String? = null
    private var detailCallback: OncallBack? = null

    /** 处理记录交给页面的流程列表 */
    fun setActivity(activity: ComplaintTouristDetailActivity) {
        this.activity = WeakReference(activity)
    }

    fun isScenicDcydComplaint() = scenicDcydComplaint

    fun getComplaintDetailBean() = complaintDetailBean

    /** 是否选中督办记录 */
    fun isChoseJD() = choseJD

    /** 是否显示督办记录 */
    fun isShowJD() = showJD

    fun getEmployeeLiveEvent(): LiveData<Any> = employeeLiveEvent

    fun setRightTextTxt(text: String) = rightTextTxt.set(text)

    fun setRightTextVisible(visibility: Int) = rightTextVisible.set(visibility)

    fun setRightTextColor(color: Int) = rightTextColor.set(color)

    /** 加载详情，设置好bean后回调 */
    fun getComplaintDetail(url: String, cb: OncallBack) {
        detailUrl = url
        detailCallback = cb
        viewModelScope.launch {
            val res = workRequest { complaintDetail(url) }
            // On failure or missing data, the previous bean stays and the callback is not called.
            if (res?.isSuccess() == true && res.data != null) {
                complaintDetailBean.set(res.data)
                cb.callback()
            }
        }
    }

    /** 加载处理记录（type 1）或督办记录（type 2）到流程列表 */
    fun getComplaintHandleList(id: String, type: String) {
        viewModelScope.launch {
            val res = workRequest { complaintHandleList(id, type) }
            if (res?.isSuccess() == true) {
                // A success without data clears the list.
                activity?.get()?.alarmFlowAdapter?.setList(res.data ?: emptyList())
            }
        }
    }

    /**
     * Empty until a detail has loaded.
     */
    private val complaintId get() = complaintDetailBean.get()?.id ?: ""

    /** 操作后刷新详情和当前记录 */
    private fun reload() {
        val url = detailUrl ?: return
        getComplaintDetail(url, detailCallback ?: return)
        // Reuses the current bean's id, because the new detail loads asynchronously. Type is 2
        // when the second tab is selected, otherwise 1.
        getComplaintHandleList(complaintId, if (choseJD.get()) "2" else "1")
    }

    suspend fun complaintValid() {
        if (workRequest { complaintValid(complaintId) }?.isSuccess() == true) reload()
    }

    /**
     * Returns the outcome without reloading, leaving the caller to decide what follows.
     */
    suspend fun complaintInvalid(): Boolean =
        workRequest { complaintInvalid(complaintId) }?.isSuccess() == true

    suspend fun complaintReturn(remark: String) {
        if (workRequest { complaintReturn(complaintId, remark) }?.isSuccess() == true) reload()
    }
}
