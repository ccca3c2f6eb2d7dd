/*
 * Shows a patrol task on an AMap view and lets the user start it and clock in at spots or inside
 * an area. The permission callback starts location, and the first fix loads the task's track.
 * initMapData redraws that track from scratch as spot markers and a polyline through visited
 * spots; area tasks also get a polygon fetched afterwards. click checks the live fix against the
 * target spot's radius or the polygon, then starts the patrol through postStartClock or clocks in
 * through opreatClock. Photo and form results arrive over LiveEventBus and re-enter opreatClock,
 * sharing punchModelAll and picUrlHead.
 */
package com.dravevel.module_task.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.location.AMapLocation
import com.amap.api.location.CoordinateConverter
import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.dravevel.library_base.utils.AnimationUtil
import com.dravevel.library_base.utils.SPUtils
import com.dravevel.library_base.utils.setOnClickListenerThrottleFirst
import com.dravevel.library_common.utils.MyAMapUtils
import com.dravevel.module_task.BR
import com.dravevel.module_task.R
import com.dravevel.module_task.dialog.ElecNoticeDialog
import com.dravevel.module_task.repository.pojo.dto.ElecStartRequest
import com.dravevel.module_task.repository.pojo.vo.ElecClockBean
import com.dravevel.module_task.repository.pojo.vo.ElecPositonBean
import com.dravevel.module_task.repository.pojo.vo.ElecRecordBean
import com.dravevel.module_task.repository.pojo.vo.ElecTraceBean
import com.dravevel.module_task.viewmodel.ElectronicPatrolMapViewModel
import com.dravevel.mvvmfoundation.utils.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.Timer

@AndroidEntryPoint
class ElectronicPatrolMapActivity : Hilt_ElectronicPatrolMapActivity() {
    /**
     * Spot the next clock-in is measured against. addTrackMark sets it, and so does the free-mode
     * search in click. The designated-mode branch of click returns early while it is null.
     */
    var curElecTraceBean : ElecTraceBean?= null
    /**
     * Task id injected by ARouter. initView copies it into the view model, and every track, start
     * and clock request uses it.
     */
    @Autowired
    @JvmField
    var id: String = ""
    /**
     * Task state from the launching route, default "1". setStatus maps it to viewModel.status.
     * Only "2" lets the clock button clock in instead of opening the record screen.
     */
    @Autowired
    @JvmField
    var status: String = "1"
    /**
     * Spot id sent with clock-in requests. Free mode and area mode in click reset it to null
     * first, so area clock-ins carry no spot.
     */
    var curSpotId: String? = ""
    /**
     * Latest fix from startLocation. click does nothing until the first one arrives.
     */
    var currentLocation: AMapLocation? = null
    var aMap: AMap? = null
    var isShowMyLocal = true
    /**
     * Holds spots from the full track load only. Turn loads redraw the map but leave this list, so
     * the free-mode search in click uses the latest full load.
     */
    var curTrack: ArrayList<ElecTraceBean> = arrayListOf()
    /**
     * Turn shown by the arrows, kept as a decimal string and parsed with toInt on each step. "0"
     * or "1" blocks the left arrow, and "0" also blocks the right one.
     */
    var curTrunTracePositin = "1"
    /**
     * Coordinates of visited spots in list order. Every initMapData rebuilds this list, and it
     * feeds the polyline.
     */
    var curlatLngList: ArrayList<LatLng> = arrayListOf()
    var curpolyline: Polyline? = null
    /**
     * Photo URL received on cameradata. It is kept until the next formdata event uses it and
     * clears it.
     */
    var picUrlHead: String? = ""
    /**
     * Punch mode, the part before the comma in the value from isClockNeedTakephoto. "1" with no
     * photo URL sends opreatClock to the camera screen.
     */
    var punchModelAll = "0"
    /**
     * Area outline for type "2" tasks. It stays null until the position fetch draws it, and while
     * null click treats the user as outside.
     */
    var polygon: Polygon? = null
    /**
     * True until startLocation has handled the first location fix.
     */
    var isFirstTime = true
    var myLocationStyle: MyLocationStyle? = null
    var timer: Timer? = null
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_electronic_patrol_map
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    /**
     * Copies the routed id into the view model before any listener can issue a request.
     */
    override fun initView() {
        super.initView()
        viewModel.id = id
        binding.ivRightIcon.setOnClickListenerThrottleFirst(View.OnClickListener {
                viewModel.initPop(this, binding.clTitle)

        })
        // Stepping back stops at turn 1. The counter and arrow images refresh before that turn's
        // track is fetched and redrawn.
        binding.ivLeft.setOnClickListenerThrottleFirst(View.OnClickListener {
            if (curTrunTracePositin == "1" || curTrunTracePositin == "0") {

            } else {
                curTrunTracePositin = (curTrunTracePositin.toInt() - 1).toString()
                viewModel.eleInfo.get()?.let {
                    setCurTurnViewState(curTrunTracePositin, it.currentTurn)
                }

                getElectronicPatrolTrackTurn(curTrunTracePositin)
            }
        })
        // Stepping forward stops at the current turn from eleInfo, compared as strings, e.g. "3"
        // equals "3".
        binding.ivRight.setOnClickListenerThrottleFirst(View.OnClickListener {
            if (curTrunTracePositin == viewModel.eleInfo.get()?.currentTurn || curTrunTracePositin == "0") {

            } else {
                curTrunTracePositin = (curTrunTracePositin.toInt() + 1).toString()
                viewModel.eleInfo.get()?.let {
                    setCurTurnViewState(curTrunTracePositin, it.currentTurn)
                }
                getElectronicPatrolTrackTurn(curTrunTracePositin)
            }
        })
        binding.llReport.setOnClickListenerThrottleFirst(ReportClickListener)
        // Passes the task name and start time plus the createTime of the first record of the first
        // info. The recordEvent observer makes this button visible only when infos[0] is late.
        binding.llLate.setOnClickListenerThrottleFirst(View.OnClickListener {
            viewModel.eleInfo.get()?.let { bean ->

                viewModel.recordEvent.value?.let {
                    it.infos.let {
                        it[0].record?.let {
                            it[0].let {
                                viewModel.showLatePopUp(
                                    this,
                                    bean.name,
                                    bean.startTime, it.createTime
                                )
                            }

                        }
                    }

                }
            }

        })
        // Clock-in runs only once status is "2", which postStartClock sets after a successful
        // start. Otherwise the button opens the clock record screen for this task.
        binding.llClock.setOnClickListenerThrottleFirst(View.OnClickListener {
            if (status == "2") {
                click(2)
            } else {
                ARouter.getInstance().build("/task/ElectronicPatrolClockRecord")
                    .withString("id", id).navigation()
            }
        })
        binding.tvFinishThistime.setOnClickListenerThrottleFirst(FinishThistimeClickListener(this))
        binding.tvFinishAll.setOnClickListenerThrottleFirst(FinishAllClickListener(this))
        // Recentres on the last fix at zoom 17. Before any fix it does nothing.
        binding.llLocal.setOnClickListenerThrottleFirst(View.OnClickListener {
            currentLocation?.let {
                aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 17f))
            }

        })
        binding.clStart.setOnClickListenerThrottleFirst(
            View.OnClickListener {
                click(1)
            }
        )
        AnimationUtil.rotate(binding.ivStart)
        // Location starts only in the permission callback, which also reveals the map. The first
        // fix then triggers the first track load.
        requestPermission(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
        ) {
            startLocation()
            binding.map.visibility = View.VISIBLE
        }
    }

    /**
     * Maps status to viewModel.status codes: "2"→"1", "1"→"0", "3"→"04", "4"→"03", "5"→"05".
     * Statuses 3 to 5 also show the turn counter and both arrows. Any other value leaves all of
     * these untouched.
     */
    fun setStatus() {
        if (status == "2") {
            viewModel.status.set("1")
        } else if (status == "1") {
            viewModel.status.set("0")
        } else if (status == "3") {
            viewModel.status.set("04")
            binding.tvCount.visibility = View.VISIBLE
            binding.ivLeft.visibility = View.VISIBLE
            binding.ivRight.visibility = View.VISIBLE
        } else if (status == "4") {
            viewModel.status.set("03")
            binding.tvCount.visibility = View.VISIBLE
            binding.ivLeft.visibility = View.VISIBLE
            binding.ivRight.visibility = View.VISIBLE
        } else if (status == "5") {
            viewModel.status.set("05")
            binding.tvCount.visibility = View.VISIBLE
            binding.ivLeft.visibility = View.VISIBLE
            binding.ivRight.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        setStatus()
        // A photo URL re-enters opreatClock with that URL set, so the camera branch is skipped and
        // a clock request is sent.
        LiveEventBus.get("cameradata", String::class.java).observe(this, Observer {
            picUrlHead = it
            opreatClock(punchModelAll, false, it)
        })
        // A form result re-sends the clock with its flag as earlyEndNorule and the stored photo
        // URL, then clears the URL.
        LiveEventBus.get("formdata", Boolean::class.java).observe(this, Observer {
            opreatClock(punchModelAll, it, picUrlHead)
            picUrlHead = ""
        })
        LiveEventBus.get(
            "clockdata", ElecClockBean::class.java
        ).observe(this, ClockDataObserver(this))
        viewModel.getElectronicPatrolInfo(id)
        viewModel.eleTitle.observe(this, EleTitleObserver(this))
        // Only the first info's late flag is checked. This observer never hides the late button
        // again.
        viewModel.recordEvent.observe(this, Observer<ElecRecordBean> {
            if (it.infos.isNotEmpty()) {
                if (it.infos[0].late)
                    binding.llLate.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Turns are compared as strings. For example, curTurn "3" with totolTurn "3" greys the right
     * arrow, and "0" greys both.
     */
    fun setCurTurnViewState(curTurn: String, totolTurn: String) {
        binding.tvCount.text = "第${curTurn}次"
        if (curTurn == "1" || curTurn == "0") {
            binding.ivLeft.setImageResource(R.mipmap.dzxg_icon_left_gray)
        } else {
            binding.ivLeft.setImageResource(R.mipmap.dzxg_icon_left_light)
        }
        if (curTurn == totolTurn || curTurn == "0") {
            binding.ivRight.setImageResource(R.mipmap.dzxg_icon_right_gray)
        } else {
            binding.ivRight.setImageResource(R.mipmap.dzxg_icon_right_light)
        }
    }

    /**
     * type 1 starts the patrol and type 2 clocks in. The view model must return punch mode and
     * radius separated by a comma, e.g. "1,50" gives mode "1" and radius 50. The radius must parse
     * as an Int, or toInt throws.
     */
    fun click(type: Int) {
        if (currentLocation == null) return
        viewModel.isClockNeedTakephoto(object : ElectronicPatrolMapViewModel.OnStringCallback {
            override fun data(value: String) {
                val radius = value.split(",")[1]
                punchModelAll = value.split(",")[0]
                if (viewModel.eleInfo.get()?.type == "1") {
                    var minDistance = 0f
                    // Free mode picks the nearest unvisited spot in curTrack by straight-line
                    // distance in metres. With distances 120, 80 and 95 m, the second spot wins.
                    if (viewModel.eleInfo.get()?.sequence == "0" || viewModel.eleInfo.get()?.sequence == ""){
                        //自由模式
                        curSpotId = null
                        // run and forEachIndexed are inline, so the return below leaves data
                        // itself, and no start or clock follows.
                        run {
                            curTrack.forEachIndexed { index, elecTraceBean ->
                                if (!elecTraceBean.visited) {
                                    val basePoint = DPoint(currentLocation!!.latitude, currentLocation!!.longitude)
                                    val targetPoint = DPoint(
                                        elecTraceBean.lat.toDouble(),
                                        elecTraceBean.lng.toDouble()
                                    )
                                    val distance =
                                        CoordinateConverter.calculateLineDistance(basePoint, targetPoint)
                                    // 0f means no candidate yet, so the first unvisited spot is
                                    // taken before any comparison.
                                    if (minDistance == 0f) {

                                        curSpotId = elecTraceBean.spotId
                                        curElecTraceBean = elecTraceBean
                                        minDistance = distance
                                    } else {
                                        if (distance < minDistance) {
                                            curSpotId = elecTraceBean.spotId
                                            curElecTraceBean = elecTraceBean
                                            minDistance = distance
                                        }
                                    }
                                }
                            }
                            // Both free modes stop here when no spot is unvisited.
                            if (curSpotId == null){
                                ElecNoticeDialog(this@ElectronicPatrolMapActivity,"已打完所有巡更点,请主动结束巡更！").show()
                                return
                            }
                        }

                    }else{
                        //指定模式
                        if (viewModel.eleInfo.get()?.sequence == "1"){
                            // Designated mode measures only to the target addTrackMark chose. With
                            // no target it returns without a notice.
                            if (curElecTraceBean == null) return
                            val basePoint = DPoint(currentLocation!!.latitude, currentLocation!!.longitude)
                            val targetPoint = DPoint(
                                curElecTraceBean!!.lat.toDouble(),
                                curElecTraceBean!!.lng.toDouble()
                            )
                             minDistance =
                                CoordinateConverter.calculateLineDistance(basePoint, targetPoint)
                        }
                    }
                    // Being outside means distance >= radius. With radius "50", 62.3 m shows the
                    // notice and 49.9 m proceeds. A sequence other than "0", "" or "1" leaves
                    // minDistance at 0, which passes for any positive radius.
                    if (minDistance >= radius.toInt()) {
                        ElecNoticeDialog(
                            this@ElectronicPatrolMapActivity,
                            "在巡更半径${radius}米范围内才可打卡"
                        ).setOnBack(ClickDataBackCallBack()).show()

                    } else {
                        if (type == 1) {
                            postStartClock()
                        } else if(type==2) {
                            opreatClock(punchModelAll, false, null)
                        }
                    }

                } else if (viewModel.eleInfo.get()?.type == "2") {
                    //区域巡更
                    curSpotId = null
                    // Area mode needs the polygon from getElectronicPatrolPositon. A null polygon
                    // yields null, which fails the == true test and shows the notice.
                    val isIn = polygon?.contains(
                        LatLng(
                            currentLocation!!.latitude,
                            currentLocation!!.longitude
                        )
                    )
                    if (isIn==true) {
                        if (type == 1) {
                            postStartClock()
                        } else if(type==2){
                            opreatClock(punchModelAll, false, null)
                        }
                    }else{
                        ElecNoticeDialog(
                            this@ElectronicPatrolMapActivity,
                            "在巡更范围内才可打卡"
                        ).setOnBack(ClickOutsideBackCallBack()).show()
                    }

                }

            }

        })
    }

    /**
     * Starts the patrol at the current fix. Point tasks send the first spot of
     * viewModel.traceData; area tasks send no spot. click has already ensured currentLocation is
     * set.
     */
    fun postStartClock() {
        var spotId: String? = null
        if (viewModel.eleInfo.get()?.type == "1") {
            spotId = viewModel.traceData.get()?.get(0)?.spotId
        } else if (viewModel.eleInfo.get()?.type == "2") {

        }
        val elecStartRequest = ElecStartRequest(
            currentLocation!!.latitude.toString(),
            currentLocation!!.longitude.toString(),
            spotId, id, ""
        )
        viewModel.startElectronicPatrol(elecStartRequest, object : ElectronicPatrolMapViewModel.OntraceCallback {
            // On success the local status becomes "2", so the clock button clocks in from then on.
            // The full track is reloaded to redraw the markers.
            override fun data(value: ArrayList<ElecTraceBean>) {
                isShowMyLocal = true
                status = "2"
                viewModel.status.set("1")
                getElectronicPatrolTrack()

            }

        })
    }

    /**
     * Punch mode "1" with no photo URL opens the camera clock screen with the task, spot, fix and
     * address. Every other case sends the request through clockReady, together with earlyEndNorule
     * and a callback holding the same request.
     */
    fun opreatClock(punchModel: String, earlyEndNorule: Boolean, picUrl: String?) {
        if (punchModel == "1"&&picUrl==null) {
            requestPermission(
                arrayOf(Manifest.permission.CAMERA)
            ) {
                ARouter.getInstance().build(
                    "/task/ElectronicPatrolClock"
                ).withString("taskId", id).withString(
                    "spotId", curSpotId
                ).withString("lat", currentLocation?.latitude.toString()).withString(
                    "lng", currentLocation?.longitude.toString()
                ).withString(
                    "address", currentLocation?.address
                ).navigation()
            }

        } else {
            val elecStartRequest = ElecStartRequest(
                currentLocation?.latitude.toString(),
                currentLocation?.longitude.toString(),
                curSpotId, id, picUrl
            )
            viewModel.clockReady(elecStartRequest, earlyEndNorule,
                this@ElectronicPatrolMapActivity,
                OpreatClockCallback(this@ElectronicPatrolMapActivity, elecStartRequest)
            )

        }
    }

    /**
     * Only area tasks (type "2") fetch and draw the outline. The polygon joins areaRange points in
     * their given order. The previous outline is gone because initMapData cleared the map just
     * before.
     */
    fun getElectronicPatrolPositon() {
        if (viewModel.eleInfo.get()?.type == "2") {
            viewModel.getElectronicPatrolPosition(id, object : ElectronicPatrolMapViewModel.ElecPositionCallback {
                override fun result(bean: ElecPositonBean) {
                    val polygonOptions = PolygonOptions()

                    bean.areaRange.forEach {
                        polygonOptions.add(
                            LatLng(
                                it.lat.toDouble(),
                                it.lng.toDouble()
                            )
                        )
                    }
                    polygonOptions.strokeWidth(2f)
                        .strokeColor(Color.parseColor("#409fff"))
                        .fillColor(Color.parseColor("#1a409fff"))
                    polygon = aMap?.addPolygon(polygonOptions)
                }

            })
        }
    }

    /**
     * Fetches one turn's track from the base URL saved under RELEASE_BASE_API_URL, with the task
     * id and turn appended as path segments. It redraws the map but does not update curTrack.
     */
    fun getElectronicPatrolTrackTurn(turn: String) {
        viewModel.getElectronicPatrolTrackTurn("${SPUtils.getInstance()
            .getString("RELEASE_BASE_API_URL")}v5/elc/app/track/$id/$turn",
            object : ElectronicPatrolMapViewModel.OntraceCallback {
                override fun data(value: ArrayList<ElecTraceBean>) {
                    initMapData(value)
                    getElectronicPatrolPositon()

                }

            })
    }

    /**
     * Fetches the whole current track and stores it in curTrack for click. It then redraws the
     * map, followed by the area outline.
     */
    fun getElectronicPatrolTrack() {
        viewModel.getElectronicPatrolTrack(
            "${SPUtils.getInstance().getString("RELEASE_BASE_API_URL")}v5/elc/app/track/$id",
            object : ElectronicPatrolMapViewModel.OntraceCallback {
                override fun data(value: ArrayList<ElecTraceBean>) {
                    curTrack = value
                    initMapData(value)
                    getElectronicPatrolPositon()

                }

            })

    }

    /**
     * The order matters. Clearing the map removes the old polyline and circles, and setMap
     * recreates the location layer and an empty polyline. addTrackMark then fills curlatLngList
     * and pushes it into that polyline.
     */
    fun initMapData(value: ArrayList<ElecTraceBean>) {
        curlatLngList.clear()
        aMap?.clear()
        setMap()
        addTrackMark(value)


    }

    /**
     * Visited spots feed the polyline in list order. In free mode the nearest unvisited spot gets
     * the radius circle; before the first location fix, e.g. a turn loaded by an arrow, none does.
     */
    fun addTrackMark(value: ArrayList<ElecTraceBean>) {
        // Free mode gives each marker a dot. The unvisited spot nearest the current fix becomes
        // the target and gets the radius circle. With distances 300, 120 and 200 m, the second
        // spot wins.
        if (viewModel.eleInfo.get()?.sequence == "0" || viewModel.eleInfo.get()?.sequence == ""){
            //自由模式
            var curIndex: Int? = null
            var minDistance = 0f
            value.forEachIndexed { index, elecTraceBean ->
                if (elecTraceBean.visited) {
                    curlatLngList.add(LatLng(elecTraceBean.lat.toDouble(), elecTraceBean.lng.toDouble()))
                    addMarkType("1", "●", elecTraceBean)
                } else {
                    addMarkType("0", "●", elecTraceBean)
                }
                if (!elecTraceBean.visited && currentLocation != null) {
                    val basePoint = DPoint(currentLocation!!.latitude, currentLocation!!.longitude)
                    val targetPoint = DPoint(elecTraceBean.lat.toDouble(), elecTraceBean.lng.toDouble())
                    val distance = CoordinateConverter.calculateLineDistance(basePoint, targetPoint)
                    // 0f means no candidate yet, so the first unvisited spot is taken before
                    // comparisons begin.
                    if (minDistance == 0f) {
                        curIndex = index
                        minDistance = distance
                        curSpotId = elecTraceBean.spotId
                        curElecTraceBean = elecTraceBean
                    } else {
                        if (distance < minDistance) {
                            minDistance = distance
                            curSpotId = elecTraceBean.spotId
                            curElecTraceBean = elecTraceBean
                            curIndex = index
                        }

                    }

                }

            }
            if (curIndex != null) {
                addCircleType(value[curIndex!!])
            }

        }else{
            //指定模式
            if (viewModel.eleInfo.get()?.sequence == "1") {
                // Designated mode numbers markers from 1. curIndex acts as a flag: it is 0 until
                // the first unvisited spot takes the target and the circle, and 1 after that.
                var curIndex: Int? = 0
                value.forEachIndexed { index, elecTraceBean ->
                    if (elecTraceBean.visited) {
                        curlatLngList.add(LatLng(elecTraceBean.lat.toDouble(), elecTraceBean.lng.toDouble()))
                        addMarkType("1", (index + 1).toString(), elecTraceBean)
                        // Visited spots also overwrite the target. The final target is whichever
                        // comes last in the list: the first unvisited spot or any visited spot.
                        // Only the first unvisited spot gets a circle.
                        curSpotId = elecTraceBean.spotId.toString()
                        curElecTraceBean = elecTraceBean
                    } else {
                        addMarkType("0", (index + 1).toString(), elecTraceBean)
                        if (curIndex == 0) {
                            curSpotId = elecTraceBean.spotId.toString()
                            curElecTraceBean = elecTraceBean
                            addCircleType(elecTraceBean)
                            curIndex = 1
                        }

                    }

                }
            }

        }
        // Runs for any sequence. With a sequence other than "0", "" or "1", no markers are added
        // and the polyline stays empty.
        setCurpolyline()
    }

    /**
     * The view model builds the marker. Anchor 0.5, 0.78 places the map point 78% down the icon,
     * and z-index 2 draws the marker above overlays with a lower index.
     */
    private fun addMarkType(type: String, curindex: String, elecTraceBean: ElecTraceBean) {
        aMap?.addMarker(viewModel.addMark(this, type, curindex, elecTraceBean))?.apply {
            setAnchor(0.5f, 0.78f)
            setZIndex(2f)
        }
    }

    /**
     * aMap must already be set, or the !! throws.
     */
    private fun addCircleType(elecTraceBean: ElecTraceBean) {
        viewModel.setRadiusCircle(elecTraceBean, aMap!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.map.onSaveInstanceState(outState)
    }

    /**
     * Copies curlatLngList into a new list and applies it only when it has two or more points, the
     * minimum for a line. With one visited spot, the polyline keeps the points it was created
     * with.
     */
    fun setCurpolyline() {
        val localList = ArrayList<LatLng>()

        for (i in 0 until curlatLngList.size) {
            localList.add(curlatLngList[i])
        }
        if (localList.size > 1) {
            curpolyline?.points = localList
        }
    }

    /**
     * Every fix updates currentLocation. Only the first also loads the full track, saves the
     * coordinates in SPUtils under curLat and curLng, and centres the camera at zoom 17. Later
     * fixes do not redraw the map.
     */
    fun startLocation() {
        MyAMapUtils.getLocation(
            this@ElectronicPatrolMapActivity, object : MyAMapUtils.MyLocationListener {
                override fun onNext(aMapLocation: AMapLocation) {
                    currentLocation = aMapLocation
                    val latLng = LatLng(currentLocation!!.latitude, currentLocation!!.longitude)
                    if (isFirstTime) {
                        getElectronicPatrolTrack()
                        SPUtils.getInstance().put("curLat", currentLocation!!.latitude.toString())
                        SPUtils.getInstance().put("curLng", currentLocation!!.longitude.toString())
                        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
                        binding.map.visibility = View.VISIBLE
                    }
                    isFirstTime = false
                }

                // A failure only logs and shows a toast. isFirstTime stays true, so the next
                // successful fix still loads the track.
                override fun onError(errorMessage: String) {
                    Timber.e("errorMessage ${errorMessage}")
                    ToastUtils.showShortSafe("定位失败，请重试")
                }

            }
        )

    }

    /**
     * initMap uses binding, so it runs after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMap(savedInstanceState)
    }

    /**
     * Passes the saved state to the MapView's onCreate before the map is used, then caches its
     * AMap once.
     */
    fun initMap(savedInstanceState: Bundle?) {
        binding.map.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = binding.map.map
        }

    }

    /**
     * Runs on every redraw because aMap.clear removes overlays. The location dot refreshes every
     * 2000 ms with a custom icon and a transparent accuracy circle, and zoom buttons are hidden.
     * It also creates curpolyline from curlatLngList, which initMapData has just emptied.
     */
    fun setMap() {
        aMap!!.isMyLocationEnabled = true
        myLocationStyle = MyLocationStyle()
        myLocationStyle!!.interval(2000)
        myLocationStyle!!.myLocationType(6)
        myLocationStyle!!.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.mipmap.dzxg_icon_weizhi)
        )
        myLocationStyle!!.strokeColor(Color.TRANSPARENT)
        myLocationStyle!!.radiusFillColor(Color.TRANSPARENT)
        aMap!!.setMyLocationStyle(myLocationStyle)
        aMap!!.isMyLocationEnabled = true
        myLocationStyle!!.showMyLocation(true)
        val uiSettings: UiSettings = aMap!!.uiSettings
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setLogoBottomMargin(-100)
        curpolyline =
            aMap!!.addPolyline(
                PolylineOptions().addAll(curlatLngList).width(8f).setDottedLine(
                    false
                ).color(Color.parseColor("#1ACC91"))
            )
    }

    override fun initViewModel(): ElectronicPatrolMapViewModel {
        return viewModels<ElectronicPatrolMapViewModel>().value
    }

    /**
     * Here, in onResume, in onPause and in onSaveInstanceState, the MapView's lifecycle follows
     * the activity's. Destroy also releases the shared location helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
        MyAMapUtils.destroy()
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }


}
