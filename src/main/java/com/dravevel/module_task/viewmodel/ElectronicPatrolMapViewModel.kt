/*
 * Holds the patrol map screen's state and runs its network calls in viewModelScope. Every call
 * goes through request, which passes successful data on and otherwise shows a toast or runs a
 * given failure handler. Results reach the page through layout-bound ObservableFields (status,
 * eleInfo, traceData), LiveData the activity observes (eleTitle, recordEvent) and callback
 * interfaces. Track loading joins the info job first. The class also builds the map markers,
 * radius circle, task popup and late notice.
 */
package com.dravevel.module_task.viewmodel

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.dravevel.library_base.http.BaseResponse
import com.dravevel.library_base.http.RetrofitClient
import com.dravevel.module_task.dialog.ElecNoticeDialog
import com.dravevel.module_task.repository.ElecPatrolService
import com.dravevel.module_task.repository.pojo.dto.ElecStartRequest
import com.dravevel.module_task.repository.pojo.vo.ElecClockBean
import com.dravevel.module_task.repository.pojo.vo.ElecPositonBean
import com.dravevel.module_task.repository.pojo.vo.ElecRecordBean
import com.dravevel.module_task.repository.pojo.vo.ElecTraceBean
import com.dravevel.module_task.repository.pojo.vo.EleInfoBean
import com.dravevel.mvvmfoundation.base.BaseViewModel
import com.dravevel.mvvmfoundation.utils.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.IOException

class ElectronicPatrolMapViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Task id used by isClockNeedTakephoto, getTaskState and finishElectronicPatrol; the other
     * loaders take an id argument instead.
     */
    var id = ""
    val eleInfo = ObservableField<EleInfoBean>()
    /** 任务名，标题栏显示 */
    val eleTitle = MutableLiveData<String>()
    val recordEvent = MutableLiveData<ElecRecordBean>()
    /** 0未开始 1进行中 03/04/05已结束，布局按它切换按钮 */
    val status = ObservableField<String>()
    val traceData = ObservableField<List<ElecTraceBean>>()
    /** 打卡半径（米），画半径圈用 */
    var radius = 50
    /**
     * Last popup shown by initPop; each call replaces it.
     */
    var popup: PopupWindow? = null
    /**
     * Job of the latest getElectronicPatrolInfo call, joined by each track request.
     */
    private var infoJob: Job? = null
    /**
     * A getter, so RetrofitClient.create runs on every access.
     */
    private val service get() = RetrofitClient.create(ElecPatrolService::class.java)

    /** 请求成功交给onData；失败提示msg，或交给onFail */
    private fun <T> request(call: suspend () -> BaseResponse<T>, onFail: ((String) -> Unit)? = null, onData: (T) -> Unit) =
        viewModelScope.launch {
            // msg becomes the failure text: the server message, a default text, or a network error
            // text.
            val msg = try {
                val response = call()
                // On success, the data goes to onData and the coroutine returns, skipping the
                // failure branch; data is taken as non-null here.
                if (response.isSuccess()) return@launch onData(response.data!!)
                response.msg ?: "请求失败"
            } catch (e: IOException) {
                Timber.e(e.toString())
                "网络异常，请重试"
            }
            // onFail replaces the toast when given; for example, clockReady shows the reason in a
            // dialog.
            if (onFail != null) onFail(msg) else ToastUtils.showShort(msg)
        }

    /**
     * 任务信息、打卡规则和打卡记录；轨迹请求等它完成，才知道按哪种模式画
     */
    fun getElectronicPatrolInfo(id: String) {
        // info and then rule run in order inside one job, with join waiting for each request's
        // coroutine. A failed request still completes its coroutine, so rule is requested even
        // when info fails.
        infoJob = viewModelScope.launch {
            request({ service.info(id) }) {
                eleInfo.set(it)
                eleTitle.value = it.name
            }.join()
            // radius arrives as a string in metres and is parsed to Int.
            request({ service.rule(id) }) { radius = it["radius"]!!.toInt() }.join()
        }
        // The record request runs outside infoJob and is not waited for.
        getElectronicPatrolRecord(id)
    }

    fun getElectronicPatrolRecord(id: String) {
        request({ service.record(id) }) { recordEvent.value = it }
    }

    fun isClockNeedTakephoto(cb: OnStringCallback) {
        // Uses the stored id and refreshes radius as a side effect. The callback gets punchModel
        // and radius joined by a comma, for example 1,50.
        request({ service.rule(id) }) {
            radius = it["radius"]!!.toInt()
            cb.data("${it["punchModel"]},${it["radius"]}")
        }
    }

    fun startElectronicPatrol(req: ElecStartRequest, cb: OntraceCallback) {
        request({ service.start(req) }) {
            // Stores the returned track before handing it to the callback.
            traceData.set(it)
            cb.data(it)
        }
    }

    /**
     * 打卡；失败时在activity上弹出原因
     */
    fun clockReady(req: ElecStartRequest, earlyEndNorule: Boolean, activity: Activity, cb: OnClockCallback) {
        // The flag is written into the caller's request object, which is how OpreatClockCallback
        // reads it back after success.
        req.earlyEndNorule = earlyEndNorule
        // Failures open an ElecNoticeDialog with the reason on the given activity instead of a
        // toast.
        request({ service.clock(req) }, { ElecNoticeDialog(activity, it).show() }) { cb.success(it) }
    }

    fun getElectronicPatrolPosition(id: String, cb: ElecPositionCallback) {
        request({ service.position(id) }) { cb.result(it) }
    }

    /**
     * Same call as getElectronicPatrolTrack.
     */
    fun getElectronicPatrolTrackTurn(url: String, cb: OntraceCallback) = getElectronicPatrolTrack(url, cb)

    fun getElectronicPatrolTrack(url: String, cb: OntraceCallback) {
        viewModelScope.launch {
            // Waits for the info and rule requests if they were started; when there is no info
            // job, or it has finished, it goes on at once.
            infoJob?.join()
            request({ service.track(url) }) {
                traceData.set(it)
                cb.data(it)
            }
        }
    }

    /** 任务的当前状态 */
    fun getTaskState(cb: (EleInfoBean) -> Unit) {
        // Refreshes eleInfo from the server before passing the task on.
        request({ service.info(id) }) {
            eleInfo.set(it)
            cb(it)
        }
    }

    /** 结束本次（all=false）或整个巡更，返回新的任务状态 */
    fun finishElectronicPatrol(all: Boolean, cb: (EleInfoBean) -> Unit) {
        // eleInfo is replaced with the returned task, so later reads such as initPop see the new
        // turn and status.
        request({ service.finish(id, all) }) {
            eleInfo.set(it)
            cb(it)
        }
    }

    /**
     * 巡更点标记：type 1已打卡（绿）0未打卡（灰），index为序号或圆点
     */
    fun addMark(activity: Activity, type: String, index: String, bean: ElecTraceBean): MarkerOptions {
        // The marker icon is a TextView with white text on a coloured oval, turned into a bitmap.
        val view = TextView(activity).apply {
            text = index
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // Any type other than "1" is drawn grey.
                setColor(Color.parseColor(if (type == "1") "#1ACC91" else "#999999"))
            }
        }
        return MarkerOptions().position(LatLng(bean.lat.toDouble(), bean.lng.toDouble()))
            .icon(BitmapDescriptorFactory.fromView(view))
    }

    /** 目标巡更点周围的打卡半径圈 */
    fun setRadiusCircle(bean: ElecTraceBean, aMap: AMap) {
        // Uses the stored radius in metres, which stays 50 until a rule response sets it.
        aMap.addCircle(
            CircleOptions().center(LatLng(bean.lat.toDouble(), bean.lng.toDouble())).radius(radius.toDouble())
                .strokeColor(Color.parseColor("#409fff")).fillColor(Color.parseColor("#1a409fff"))
        )
    }

    /**
     * 标题下拉：任务的名称、开始时间、类型、模式和当前次数
     */
    fun initPop(activity: Activity, anchor: View) {
        // Does nothing until task info has loaded.
        val info = eleInfo.get() ?: return
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(40, 20, 40, 20)
            listOf(
                "任务：${info.name}",
                "开始时间：${info.startTime}",
                "类型：${if (info.type == "1") "线路巡更" else "区域巡更"}",
                "模式：${if (info.sequence == "1") "顺序打卡" else "自由打卡"}",
                "当前：第${info.currentTurn}次"
            ).forEach { addView(TextView(activity).apply { text = it; setPadding(0, 10, 0, 10) }) }
        }
        // Focusable (last argument true) and outside-touchable, so a tap outside closes it; it is
        // shown below the anchor.
        popup = PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            showAsDropDown(anchor)
        }
    }

    /** 迟到提示：应开始时间和实际开始时间 */
    fun showLatePopUp(activity: Activity, name: String, startTime: String, createTime: String) {
        // The message quotes the task name and gives the planned and actual start times.
        ElecNoticeDialog(activity, "「$name」应于${startTime}开始，实际${createTime}开始，已迟到").show()
    }

    interface OnStringCallback {
        fun data(value: String)
    }

    /**
     * Receives the track list from both the start and track requests.
     */
    interface OntraceCallback {
        fun data(value: ArrayList<ElecTraceBean>)
    }

    interface ElecPositionCallback {
        fun result(bean: ElecPositonBean)
    }

    /**
     * Called only when a clock-in succeeds; failures go to the notice dialog instead.
     */
    interface OnClockCallback {
        fun success(bean: ElecClockBean)
    }
}
