/*
 * Shows one statistics chart full screen, choosing its title, request and series layout from the
 * route string in from. initView applies per-route title and picker limits, then sets up the
 * picker, the line chart and a horizontal legend list. When the picker reports a choice through
 * determine, the choice becomes start, end and quarter strings that go to the matching view-model
 * request, and isShowHB is updated for later drawing. Results arrive through LiveData events and
 * go to the setLineChartData overload for their type. That overload rebuilds the data sets,
 * marker, x labels and legend items. The bar-chart builders repeat this pattern on
 * binding.barChart.
 */
package com.dravevel.module_statistics.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.dravevel.library_base.utils.CheckVersionUtil
import com.dravevel.library_base.utils.LoadSirUtil
import com.dravevel.library_base.utils.setOnClickListenerThrottleFirst
import com.dravevel.library_common.bean.Options
import com.dravevel.module_statistics.BR
import com.dravevel.module_statistics.R
import com.dravevel.module_statistics.R.color
import com.dravevel.module_statistics.adapter.MyLegendAdapter
import com.dravevel.module_statistics.databinding.ActivityChartFullScreenBinding
import com.dravevel.module_statistics.repository.pojo.vo.Items
import com.dravevel.module_statistics.repository.pojo.vo.MyLegend
import com.dravevel.module_statistics.repository.pojo.vo.PassengerFlowAttractionPreference
import com.dravevel.module_statistics.repository.pojo.vo.PassengerFlowHoliday
import com.dravevel.module_statistics.repository.pojo.vo.PassengerFlowTimePeriod
import com.dravevel.module_statistics.repository.pojo.vo.TicketHolidaySingle
import com.dravevel.module_statistics.repository.pojo.vo.TicketTimePeriod
import com.dravevel.module_statistics.repository.pojo.vo.TicketType
import com.dravevel.module_statistics.repository.pojo.vo.TicketTypeSingle
import com.dravevel.module_statistics.repository.pojo.vo.VehicleBayonet
import com.dravevel.module_statistics.repository.pojo.vo.VehicleHoliday
import com.dravevel.module_statistics.repository.pojo.vo.VehicleLengthOfStay
import com.dravevel.module_statistics.repository.pojo.vo.VehicleParkingLot
import com.dravevel.module_statistics.repository.pojo.vo.VehicleSource
import com.dravevel.module_statistics.repository.pojo.vo.VehicleTimePeriod
import com.dravevel.module_statistics.viewmodel.ChartFullScreenViewModel
import com.dravevel.module_statistics.widget.ChartMarkerView
import com.dravevel.module_statistics.widget.TimePick
import com.dravevel.mvvmfoundation.base.BaseActivity
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.gson.reflect.TypeToken
import com.haibin.calendarview.Calendar
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import java.util.Locale

@AndroidEntryPoint
class ChartFullScreenActivity :
    BaseActivity<ActivityChartFullScreenBinding, ChartFullScreenViewModel>() {

    @JvmField
    var from: String = ""

    /**
     * Title text for the routes that do not hard-code one in initTitle; with the empty default
     * those routes show an empty title.
     */
    @JvmField
    var title: String = ""

    /**
     * For the PassengerRopeway route this holds JSON that initTitle parses into Items. For the
     * other routes that use it, determine forwards the string unchanged as a request argument.
     */
    @JvmField
    var data: String? = null

    /**
     * Extra request argument used only by the PassengerFlowHoliday route, where it is passed after
     * data to getPassengerFlowHoliday.
     */
    @JvmField
    var data1: String? = null

    //时间类型
    @JvmField
    var curTimeType: String? = null

    //年
    @JvmField
    var curyear: String? = null

    //月
    @JvmField
    var curmonth: String? = null

    //日
    @JvmField
    var curday: String? = null


    /**
     * Rope-way data parsed from data. It stays null when data is null or blank, and
     * setLineChartData(Items?) then clears the chart and the legend.
     */
    var curitems: Items? = null
    /**
     * One legend adapter is shared by every line and bar setter. Each setter replaces the whole
     * item list, so the legend reflects whichever setter last updated it, and an empty list is set
     * whenever a chart is cleared. The adapter is created lazily on first use, which is
     * initBarChartLegend during initView.
     */
    val lineChartLegendAdapter by lazy {
        MyLegendAdapter()
    }

    /**
     * Returns the generated BR id of the layout variable named viewModel, so data binding can
     * reach the view model.
     */
    override fun initVariableId() = BR.viewModel

    override fun initContentView(savedInstanceState: Bundle?): Int {
        // Layout for this screen; it provides the refresh container, time picker, line and bar
        // charts, title views and legend list that are used through binding.
        return R.layout.activity_chart_full_screen
    }

    override fun initViewModel(): ChartFullScreenViewModel {
        // The viewModels() delegate is lazy and activity-scoped. Reading it here creates the
        // instance once, and the same object comes back across configuration changes of this
        // activity.
        val model: ChartFullScreenViewModel by viewModels()
        return model
    }

    /**
     * Order matters here. initTitle runs before initTimePick because it clears the day, month,
     * quarterly and year flags that setType receives. For the rope-way route, initTitle also draws
     * the line chart before initLineChart applies the axis styling. initLoadService shows the
     * loading state before any request goes out.
     */
    override fun initView() {
        super.initView()
        initRefresh()
        initLoadService()
        initTitle()
        initTimePick()
        initLineChart()
        initBarChartLegend()
        initOnClick()
    }

    /**
     * Also rerun by pull-to-refresh and by the LoadSir reload listener. It only calls switch on
     * the picker; the requests themselves are sent from the determine callback set in
     * initTimePick.
     */
    override fun initData() {
        super.initData()
        binding.timePick.switch()
    }

    /**
     * Each observer below forwards one view-model event to a chart setter. The compiler picks the
     * setLineChartData overload from the type of the event's value.
     */
    override fun initViewObservable() {
        super.initViewObservable()

        // Ends the pull-to-refresh animation whenever the view model signals, whatever the
        // payload.
        viewModel.refreshEvent.observe(this) {
            binding.refresh.finishRefresh()
        }
        // Both PassengerFlowTimePeriod routes send the same request, so this event feeds one
        // overload, which branches on from to read either items or outList.
        viewModel.timePeriodEvent.observe(this) {
            setLineChartData(it)
        }
        viewModel.attractionPreferenceEvent.observe(this) {
            setLineChartData(it)
        }
        viewModel.passengerFlowHolidayEvent.observe(this) {
            setLineChartData(it)
        }

        viewModel.timePeriodpwEvent.observe(this) {
            setLineChartData(it)
        }

        viewModel.typeSingleEvent.observe(this) {
            setLineChartData(it)
        }
        viewModel.ticketHolidaySingleEvent.observe(this) {
            setLineChartData(it)
        }
        // Shared by the VehicleTimePeriod and VehicleTimePeriod2 routes, which both call
        // getVehicleTimePeriod; the setter tells them apart by from.
        viewModel.timePeriodCarEvent.observe(this) {
            setLineChartData(it)
        }
        viewModel.vehicleParkingLotEvent.observe(this) {
            setLineChartData(it)
        }
        viewModel.vehicleHolidayEvent.observe(this) {
            setLineChartData(it)
        }
        // Stay-length data is drawn as a single series with index labels, and that setter does not
        // touch the legend list.
        viewModel.vehicleLengthOfStayEvent.observe(this) {
            setLineChartData(it)
        }
        viewModel.bayonetDataEvent.observe(this) {
            setLineChartData(it)
        }
    }

    /**
     * 设置标题
     */
    private fun initTitle() {
        //根据来源页面设置标题和可选时间类型
        when (from) {
            "/statistics/PassengerFlowTimePeriod" -> {
                // Some routes hard-code their title; the rest show the title field passed in.
                binding.chartTitle.text = "景区客流分析"
            }
            "/statistics/PassengerFlowAttractionPreference" -> {
                binding.chartTitle.text = title
            }
            "/statistics/PassengerFlowHoliday" -> {
                // Holiday routes allow only the year granularity. Clearing these flags here takes
                // effect because initTimePick, which passes them to setType, runs after initTitle.
                // determine sets isShowHB to false whenever YEAR is chosen.
                day = false
                month = false
                quarterly = false
                binding.chartTitle.text = title
            }
            "/statistics/VehicleTimePeriod" -> {
                binding.chartTitle.text = "景区车辆时段分析"
            }
            "/statistics/VehicleParkingLot" -> {
                binding.chartTitle.text = title
            }
            "/statistics/VehicleLengthOfStay" -> {
                binding.chartTitle.text = "景区车辆停留时长分析"
            }
            "/statistics/VehicleHoliday" -> {
                day = false
                month = false
                quarterly = false
                binding.chartTitle.text = title
            }
            "/statistics/TicketTimePeriod" -> {
                binding.chartTitle.text = "票务销售态势"
            }
            "/statistics/TicketType" -> {
                binding.chartTitle.text = title
            }
            "/statistics/VehicleBayonet" -> {
                binding.chartTitle.text = title
                // Only the bayonet route sets the unit label, to 辆, which matches the marker unit
                // in its chart setter.
                binding.unit.text = "辆"
            }
            "/statistics/PassengerFlowTimePeriod2" -> {
                // The outbound-trend routes allow only the day granularity, so their selections
                // arrive as day ranges and determine sets isShowHB to true.
                quarterly = false
                month = false
                year = false
                binding.chartTitle.text = "客流出园趋势分析"
            }
            "/statistics/VehicleTimePeriod2" -> {
                quarterly = false
                month = false
                year = false
                binding.chartTitle.text = "车辆出园趋势分析"
            }
            "/statistics/TicketHoliday" -> {
                day = false
                month = false
                quarterly = false
                binding.chartTitle.text = title
            }
            "/statistics/PassengerRopeway" -> {
                binding.chartTitle.text = title
                // The rope-way chart is fed from the passed data rather than from a request, so
                // the header and divider views are hidden.
                binding.headCl.visibility = View.GONE
                binding.line.visibility = View.GONE
                if (data.isNullOrBlank().not()) {
                    // GsonUtils.fromJson with a TypeToken turns the JSON into Items. A null or
                    // blank string skips parsing and leaves curitems null.
                    curitems = GsonUtils.fromJson<Items>(
                        data,
                        object : TypeToken<Items>() {}.type
                    )
                }
                // The chart is drawn right away. For a null curitems the setter clears the chart
                // and empties the legend.
                setLineChartData(curitems)
            }
        }
    }

    /**
     * Pull-to-refresh reruns initData; the refreshEvent observer stops the refresh animation, not
     * this listener.
     */
    private fun initRefresh() {
        binding.refresh.setOnRefreshListener {
            initData()
        }
    }

    private fun initOnClick() {
        binding.close.setOnClickListenerThrottleFirst {
            finish()
        }
    }

    /**
     * 初始化加载页服务
     */
    private fun initLoadService() {
        // Registers LoadSir on the refresh container, so LoadSir's callback layouts are shown in
        // place of that view. The reload listener shows loading again and reruns initData. The !!
        // throws if loadService is still null at that point.
        loadService = LoadSir.getDefault().register(binding.refresh, Callback.OnReloadListener {
            LoadSirUtil.postLoading(loadService!!) //加载中..
            initData()
        })
        //先加载loading
        LoadSirUtil.postLoading(loadService!!)
    }

    /**
     * Whether the 环比 (period-on-period) series is drawn. determine sets it before sending the
     * request, and the chart setters read it when the result arrives. It is true for DAY and MONTH
     * and false for QUARTERLY and YEAR. When it is false, the bar builders widen groupSpace and
     * the rope-way setter drops its 下行 series.
     */
    var isShowHB: Boolean = true
    /**
     * Picker granularities offered by this screen. All are enabled by default, and initTitle
     * clears some per route before initTimePick hands them to setType.
     */
    var day: Boolean = true
    var month: Boolean = true
    var quarterly: Boolean = true
    var year: Boolean = true

    /**
     * 初始化TimePick,
     * setCurTimeType当前时间类型
     */
    private fun initTimePick() {
        binding.timePick.setCurTimeType(curTimeType, curyear, curmonth, curday)                             //设置当前时间，切换页面恢复上次选择时间
        binding.timePick.setType(this, day, month, quarterly, year)    //设置TimePick显示类型
        // Listener for the picker's confirmation. It turns the chosen granularity and options into
        // request strings, updates isShowHB, then dispatches on from. Only DAY fills endTime and
        // only QUARTERLY fills queterly; in the other cases those values stay null.
        binding.timePick.setOnClickListener(object : TimePick.OnClickListener {
            override fun determine(
                type: TimePick.Type,
                selectRange: List<Calendar>?,
                option1: Options?,
                option2: Options?
            ) {
                Timber.e("timePick determine === type:" + type + ",selectRange:" + selectRange + ",option1:" + option1 + ",option2" + option2)
                // The granularity's value is forwarded as the first argument of every request
                // below.
                val timeType = type.value
                var startTime: String? = null
                var endTime: String? = null
                var queterly: String? = null
                when (type) {
                    // DAY: the first and last calendars of the range become yyyy-MM-dd strings
                    // with month and day zero-padded, so month 7 and day 5 give "07" and "05". A
                    // one-day range gives equal start and end. A null or empty range leaves both
                    // null.
                    TimePick.Type.DAY -> {
                        isShowHB = true
                        if (!selectRange.isNullOrEmpty()) {
                            val startDate = selectRange.first()
                            val endDate = selectRange.last()

                            startTime = startDate.year.toString() + "-" + String.format(
                                "%02d",
                                startDate.month
                            ) + "-" + String.format("%02d", startDate.day)
                            endTime = endDate.year.toString() + "-" + String.format(
                                "%02d",
                                endDate.month
                            ) + "-" + String.format("%02d", endDate.day)

                        }
                    }
                    // MONTH: startTime is the year option, a dash, and the month option padded to
                    // two digits, so a month value of "3" becomes "03". A month value that is not
                    // an integer makes toInt throw NumberFormatException.
                    TimePick.Type.MONTH -> {
                        isShowHB = true
                        startTime = option1?.value + "-" + String.format(
                            "%02d",
                            option2?.value?.toInt()
                        )
                    }
                    // QUARTERLY: startTime is the year option alone, and the quarter is padded to
                    // two digits, so "2" becomes "02". isShowHB goes false, which drops the 环比
                    // series.
                    TimePick.Type.QUARTERLY -> {
                        isShowHB = false
                        startTime = option1?.value
                        queterly = String.format("%02d", option2?.value?.toInt())

                    }
                    // YEAR: only startTime is set, to the year option's value.
                    TimePick.Type.YEAR -> {
                        isShowHB = false
                        startTime = option1?.value
                    }
                }
                // Dispatch by route; a route not listed here sends nothing. timeType, startTime,
                // endTime and queterly go to every request, and some routes add data, data1 or a
                // null as trailing arguments.
                when (from) {
                    "/statistics/PassengerFlowTimePeriod" -> {    //客流时段分析
                        viewModel.getPassengerFlowTimePeriod(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            null
                        )
                    }
                    "/statistics/PassengerFlowAttractionPreference" -> {    //景区客流偏好分析
                        // When CheckVersionUtil.whichVersion matches the compared string, the
                        // getWGSPassengerFlowAttractionPreference request is used instead. It has
                        // no trailing null argument, unlike the default request.
                        if (CheckVersionUtil.whichVersion == "wugongshan") {
                            viewModel.getWGSPassengerFlowAttractionPreference(
                                timeType,
                                startTime,
                                endTime,
                                queterly,
                                data
                            )
                        } else {
                            viewModel.getPassengerFlowAttractionPreference(
                                timeType,
                                startTime,
                                endTime,
                                queterly,
                                data,
                                null
                            )
                        }
                    }
                    "/statistics/PassengerFlowHoliday" -> {
                        // endTime is null for YEAR, the only type this route offers.
                        viewModel.getPassengerFlowHoliday(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            data,
                            data1
                        )
                    }
                    "/statistics/VehicleTimePeriod" -> {    //景区车辆时段
                        viewModel.getVehicleTimePeriod(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            null
                        )
                    }
                    "/statistics/VehicleParkingLot" -> {
                        viewModel.getVehicleParkingLot(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            data,
                            null
                        )
                    }
                    "/statistics/VehicleLengthOfStay" -> {    //车辆停留时长分析
                        // The stay-length request takes only the time arguments and no route data.
                        viewModel.getVehicleLengthOfStay(timeType, startTime, endTime, queterly)
                    }
                    "/statistics/VehicleHoliday" -> {
                        viewModel.getVehicleHoliday(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            data
                        )
                    }
                    "/statistics/TicketTimePeriod" -> {    //票务销售态势
                        viewModel.getTicketTimePeriod(
                            timeType,
                            startTime,
                            endTime,
                            queterly
                        )
                    }
                    "/statistics/TicketType" -> {
                        viewModel.getTicketTypeSingle(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            data
                        )
                    }
                    "/statistics/VehicleBayonet" -> {    //出入园车辆数趋势分析
                        viewModel.getBayonetData(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            data
                        )
                    }
                    "/statistics/PassengerFlowTimePeriod2" -> {    //客流出园趋势分析
                        // Same request as the PassengerFlowTimePeriod route. The chart setter
                        // shows outList instead of items when from is this route.
                        viewModel.getPassengerFlowTimePeriod(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            null
                        )
                    }
                    "/statistics/VehicleTimePeriod2" -> {    //车辆出园趋势分析
                        // Same request as VehicleTimePeriod. setLineChartData(VehicleTimePeriod)
                        // reads outList for this route and keeps only one series.
                        viewModel.getVehicleTimePeriod(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            null
                        )
                    }
                    "/statistics/TicketHoliday" -> {
                        viewModel.getTicketHolidaySingle(
                            timeType,
                            startTime,
                            endTime,
                            queterly,
                            data
                        )
                    }
                    "/statistics/PassengerRopeway" -> {
                        // No request is sent for the rope-way route, because its chart was already
                        // drawn in initTitle. Posting SuccessCallback to loadSirLiveEvent stands
                        // in for a response as the load result.
                        viewModel.loadSirLiveEvent.value = SuccessCallback::class.java
                    }
                }
            }
        })
    }

    /**
     * 初始化折线图
     */
    private fun initLineChart() {
        // Adds an extra offset of 10 at the bottom only, below the x-axis labels drawn at BOTTOM.
        binding.lineChart.setExtraOffsets(0f, 0f, 0f, 10f)
        // 不显示图表的描述
        binding.lineChart.description.isEnabled = false
        // The chart's own legend is off; the legend list fed through lineChartLegendAdapter shows
        // the series names and colours.
        binding.lineChart.legend.isEnabled = false

        // 如果禁用,扩展可以在x和y轴分别完成
        binding.lineChart.setPinchZoom(true)
        binding.lineChart.setDrawGridBackground(false)
        binding.lineChart.setMaxVisibleValueCount(60)
        // Vertical scaling is off, so zoom gestures stretch only the x axis, and the y range keeps
        // starting at the axisMinimum of 0 set below.
        binding.lineChart.isScaleYEnabled = false

        val xAxis: XAxis = binding.lineChart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(true)                                                         //是否绘制轴线
        xAxis.axisLineColor = binding.lineChart.resources.getColor(color.color_dedede)      //设置x轴线颜色
        xAxis.setDrawGridLines(false)
        // Keeps the first and last x labels inside the chart bounds instead of letting them hang
        // past the edges.
        xAxis.setAvoidFirstLastClipping(true)
        // Granularity 1 stops labels at fractional x values. Every setter places entry i at x = i,
        // so each label falls on a whole index that the value formatters look up.
        xAxis.granularity = 1f
        xAxis.textSize = 12f
        xAxis.textColor = binding.lineChart.resources.getColor(color.color_999999)

        val leftAxis: YAxis = binding.lineChart.getAxisLeft()
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        // The left axis starts at 0 whatever the smallest value in the data.
        leftAxis.axisMinimum = 0f
        leftAxis.setDrawAxisLine(true)                                                      //是否绘制轴线
        leftAxis.axisLineColor = binding.lineChart.resources.getColor(color.color_dedede)   //设置y轴线颜色
        leftAxis.setDrawGridLines(true)
        leftAxis.gridColor = binding.lineChart.resources.getColor(color.color_dedede)       //网格线颜色
        leftAxis.textSize = 12f
        leftAxis.textColor = binding.lineChart.resources.getColor(color.color_999999)
        // A step of 1 keeps y labels on whole counts, so a range of 0 to 3 is labelled 0, 1, 2, 3
        // rather than in halves.
        leftAxis.granularity = 1f

        // The right axis is fully hidden, so only the left axis labels the values.
        val rightAxis: YAxis = binding.lineChart.getAxisRight()
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(false)

        // 数据缺失时的文本
        binding.lineChart.setNoDataText("暂无数据")
    }

    /**
     * Draws up to ten ticket names as grouped bars on binding.barChart. Each name gets its current
     * and 同比 values side by side, plus 环比 when isShowHB is true. An empty or null list clears the
     * bar chart and empties the legend.
     */
    private fun setTicketTypeBarChartData(ticketType: TicketType) {

        if (ticketType.ticketNameData.isNullOrEmpty()) {
            binding.barChart.setData(null)
            binding.barChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        // 最多显示前10条
        var ticketNameData = ticketType.ticketNameData
        // subList returns a view of the first ten items, and the entries below are built only from
        // those.
        if (ticketType.ticketNameData.size > 10) {
            ticketNameData = ticketType.ticketNameData.subList(0, 10)
        }

        val barValues1: MutableList<BarEntry> = ArrayList()
        val barValues2: MutableList<BarEntry> = ArrayList()
        val barValues3: MutableList<BarEntry> = ArrayList()
        // Entry i sits at x = i and carries the ticket name as data; the x-axis formatter reads
        // that name back as the label.
        ticketNameData.forEachIndexed { index, item ->
            barValues1.add(BarEntry(index.toFloat(), item.totalQuantity, item.ticketName))
            barValues2.add(BarEntry(index.toFloat(), item.y2yTotalQuantity, item.ticketName))
            barValues3.add(
                BarEntry(
                    index.toFloat(),
                    item.annulusTotalQuantity.toFloat(),
                    item.ticketName
                )
            )
        }

        // groupBars needs groupSpace + sets × (barWidth + barSpace) = 1 so that each group fills
        // one x unit. With three sets, 0.46 + 3 × (0.1 + 0.08) = 1.0; with two sets, 0.64 + 2 ×
        // 0.18 = 1.0. Changing barWidth or the 0.08 bar space means recomputing these numbers.
        var groupSpace = 0.46f
        if (!isShowHB) {
            groupSpace = 0.64f
        }
        // The axis maximum equals the number of groups, so 10 names give an x range of 0 to 10,
        // one unit per group.
        val maxX = ticketNameData.size + 0f

        // The current series is labelled 本 followed by the picker's current granularity label.
        val set1 = BarDataSet(barValues1, "本${binding.timePick.currentType.label}")
        set1.setDrawIcons(false)
        set1.setColors(resources.getColor(color.color_268fff))
        set1.setDrawValues(true)
        set1.valueTextSize = 10f
        set1.valueTextColor = resources.getColor(color.color_59abff)

        val set2 = BarDataSet(barValues2, "同比")
        set2.setDrawIcons(false)
        set2.setColors(resources.getColor(color.color_ff9d46))
        set2.setDrawValues(true)
        set2.valueTextSize = 10f
        set2.valueTextColor = resources.getColor(color.color_59abff)

        val set3 = BarDataSet(barValues3, "环比")
        set3.setDrawIcons(false)
        set3.setColors(resources.getColor(color.color_ff5757))
        set3.setDrawValues(true)
        set3.valueTextSize = 10f
        set3.valueTextColor = resources.getColor(color.color_59abff)

        // Series choice: all three sets by default, current and 同比 only when isShowHB is false.
        // Only the current set is kept when CheckVersionUtil.whichVersion matches the compared
        // string, and that check overrides both earlier cases.
        var data = BarData(set1, set2, set3)
        if (!isShowHB) {
            data = BarData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = BarData(set1)
        }
        data.setValueTextSize(10f)
        data.setDrawValues(true)
        // A bar width of 0.1 is the value used in the groupSpace arithmetic above.
        data.barWidth = 0.1f
        // Bar values are shown as integers truncated toward zero, so 12.9 prints as 12 and -3.7 as
        // -3.
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })
        binding.barChart.setData(data)
        // Clears any highlight left over from the previous data.
        binding.barChart.highlightValues(null)

        val xAxis = binding.barChart.xAxis
        xAxis.axisMinimum = 0f
        xAxis.axisMaximum = maxX
        // Each label comes from the ticket name stored in the current-series entry at that index;
        // an x with no entry gets an empty string.
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return barValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        // With a single series no grouping is done, and the label count is set to the number of
        // bars.
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            xAxis.setLabelCount(maxX.toInt())
        } else {
            xAxis.axisMinimum = 0f
            xAxis.axisMaximum = maxX
            // groupBars starting at x 0 places group i across i to i + 1, which matches the 0 to
            // maxX axis set just above.
            binding.barChart.groupBars(0f, groupSpace, 0.08f)
        }
        binding.barChart.invalidate()

        // Legend items come from the sets actually in data, so the legend shows one, two or three
        // entries to match the chosen series.
        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Same grouped-bar layout as the ticket-type builder, for up to ten spots taken from items and
     * labelled by spot name.
     */
    private fun setPassengerFlowAttractionPreferenceBarChartData(passengerFlowAttractionPreference: PassengerFlowAttractionPreference) {

        if (passengerFlowAttractionPreference.items.isNullOrEmpty()) {
            binding.barChart.setData(null)
            binding.barChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        // 最多显示前10条
        var items = passengerFlowAttractionPreference.items
        if (passengerFlowAttractionPreference.items.size > 10) {
            items = passengerFlowAttractionPreference.items.subList(0, 10)
        }

        val barValues1: MutableList<BarEntry> = ArrayList()
        val barValues2: MutableList<BarEntry> = ArrayList()
        val barValues3: MutableList<BarEntry> = ArrayList()
        items.forEachIndexed { index, item ->
            barValues1.add(BarEntry(index.toFloat(), item.currentNum, item.spotName))
            barValues2.add(BarEntry(index.toFloat(), item.yearOnYearRate, item.spotName))
            // A 环比 bar is added only when the rate string is non-empty. That set may therefore
            // hold fewer entries than the other two, and the group at that index shows no third
            // bar.
            if (item.monthOnMonthRate.isNullOrEmpty().not()) {
                barValues3.add(
                    BarEntry(
                        index.toFloat(),
                        item.monthOnMonthRate.toFloat(),
                        item.spotName
                    )
                )
            }
        }

        var groupSpace = 0.46f
        if (!isShowHB) {
            groupSpace = 0.64f
        }
        val maxX = items.size + 0f

        val set1 = BarDataSet(barValues1, "本${binding.timePick.currentType.label}")
        set1.setDrawIcons(false)
        set1.setColors(resources.getColor(color.color_268fff))
        set1.setDrawValues(true)
        set1.valueTextSize = 10f
        set1.valueTextColor = resources.getColor(color.color_59abff)

        val set2 = BarDataSet(barValues2, "同比")
        set2.setDrawIcons(false)
        set2.setColors(resources.getColor(color.color_ff9d46))
        set2.setDrawValues(true)
        set2.valueTextSize = 10f
        set2.valueTextColor = resources.getColor(color.color_59abff)

        val set3 = BarDataSet(barValues3, "环比")
        set3.setDrawIcons(false)
        set3.setColors(resources.getColor(color.color_ff5757))
        set3.setDrawValues(true)
        set3.valueTextSize = 10f
        set3.valueTextColor = resources.getColor(color.color_59abff)

        var data = BarData(set1, set2, set3)
        if (!isShowHB) {
            data = BarData(set1, set2)
        }
        val fromX: Float
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = BarData(set1)
            fromX = -0.2f
        } else {
            fromX = 0f
        }
        data.setValueTextSize(10f)
        data.setDrawValues(true)
        data.barWidth = 0.1f
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })
        binding.barChart.setData(data)
        binding.barChart.highlightValues(null)

        val xAxis = binding.barChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return barValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            xAxis.setLabelCount(maxX.toInt())
        } else {
            xAxis.axisMinimum = fromX
            xAxis.axisMaximum = maxX
            binding.barChart.groupBars(fromX, groupSpace, 0.08f)
        }
        binding.barChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Grouped bars for up to ten vehicle sources, labelled by addr. Empty handling and series
     * rules are the same as in the ticket-type builder.
     */
    private fun setVehicleSourceBarChartData(vehicleSource: List<VehicleSource>) {

        if (vehicleSource.isNullOrEmpty()) {
            binding.barChart.setData(null)
            binding.barChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        // 最多显示前10条
        val sources = if (vehicleSource.size > 10) vehicleSource.subList(0, 10) else vehicleSource

        val barValues1: MutableList<BarEntry> = ArrayList()
        val barValues2: MutableList<BarEntry> = ArrayList()
        val barValues3: MutableList<BarEntry> = ArrayList()
        sources.forEachIndexed { index, item ->
            barValues1.add(BarEntry(index.toFloat(), item.count, item.addr))
            barValues2.add(BarEntry(index.toFloat(), item.lineCount, item.addr))
            if (item.cycleCount.isNullOrEmpty().not()) {
                barValues3.add(BarEntry(index.toFloat(), item.cycleCount.toFloat(), item.addr))
            }
        }

        var groupSpace = 0.46f
        if (!isShowHB) {
            groupSpace = 0.64f
        }
        // barValues1 holds one entry per capped source, so its size equals the group count.
        val maxX = barValues1.size + 0f

        val set1 = BarDataSet(barValues1, "本${binding.timePick.currentType.label}")
        set1.setDrawIcons(false)
        set1.setColors(resources.getColor(color.color_268fff))
        set1.setDrawValues(true)
        set1.valueTextSize = 10f
        set1.valueTextColor = resources.getColor(color.color_59abff)

        val set2 = BarDataSet(barValues2, "同比")
        set2.setDrawIcons(false)
        set2.setColors(resources.getColor(color.color_ff9d46))
        set2.setDrawValues(true)
        set2.valueTextSize = 10f
        set2.valueTextColor = resources.getColor(color.color_59abff)

        val set3 = BarDataSet(barValues3, "环比")
        set3.setDrawIcons(false)
        set3.setColors(resources.getColor(color.color_ff5757))
        set3.setDrawValues(true)
        set3.valueTextSize = 10f
        set3.valueTextColor = resources.getColor(color.color_59abff)

        var data = BarData(set1, set2, set3)
        if (!isShowHB) {
            data = BarData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = BarData(set1)
        }
        data.setValueTextSize(10f)
        data.setDrawValues(true)
        data.barWidth = 0.1f
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })
        binding.barChart.setData(data)
        binding.barChart.highlightValues(null)

        val xAxis = binding.barChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return barValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            xAxis.setLabelCount(maxX.toInt())
        } else {
            xAxis.axisMinimum = 0f
            xAxis.axisMaximum = maxX
            binding.barChart.groupBars(0f, groupSpace, 0.08f)
        }
        binding.barChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Grouped bars for parking lots, capped at the first four and labelled by car-park name;
     * otherwise this matches the other bar builders.
     */
    private fun setVehicleParkingLotBarChartData(vehicleParkingLot: VehicleParkingLot) {

        if (vehicleParkingLot.items.isNullOrEmpty()) {
            binding.barChart.setData(null)
            binding.barChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        // 最多显示前4条
        var items = vehicleParkingLot.items
        if (vehicleParkingLot.items.size > 4) {
            items = vehicleParkingLot.items.subList(0, 4)
        }

        val barValues1: MutableList<BarEntry> = ArrayList()
        val barValues2: MutableList<BarEntry> = ArrayList()
        val barValues3: MutableList<BarEntry> = ArrayList()
        items.forEachIndexed { index, item ->
            barValues1.add(BarEntry(index.toFloat(), item.currentNum, item.carParkName))
            barValues2.add(BarEntry(index.toFloat(), item.yearOnYearRate, item.carParkName))
            if (item.monthOnMonthRate.isNullOrEmpty().not()) {
                barValues3.add(
                    BarEntry(
                        index.toFloat(),
                        item.monthOnMonthRate.toFloat(),
                        item.carParkName
                    )
                )
            }
        }

        var groupSpace = 0.46f
        if (!isShowHB) {
            groupSpace = 0.64f
        }
        // With at most four groups, the x range runs from 0 to at most 4.
        val maxX = items.size + 0f

        val set1 = BarDataSet(barValues1, "本${binding.timePick.currentType.label}")
        set1.setDrawIcons(false)
        set1.setColors(resources.getColor(color.color_268fff))
        set1.setDrawValues(true)
        set1.valueTextSize = 10f
        set1.valueTextColor = resources.getColor(color.color_59abff)

        val set2 = BarDataSet(barValues2, "同比")
        set2.setDrawIcons(false)
        set2.setColors(resources.getColor(color.color_ff9d46))
        set2.setDrawValues(true)
        set2.valueTextSize = 10f
        set2.valueTextColor = resources.getColor(color.color_59abff)

        val set3 = BarDataSet(barValues3, "环比")
        set3.setDrawIcons(false)
        set3.setColors(resources.getColor(color.color_ff5757))
        set3.setDrawValues(true)
        set3.valueTextSize = 10f
        set3.valueTextColor = resources.getColor(color.color_59abff)

        var data = BarData(set1, set2, set3)
        if (!isShowHB) {
            data = BarData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = BarData(set1)
        }
        data.setValueTextSize(10f)
        data.setDrawValues(true)
        data.barWidth = 0.1f
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return value.toInt().toString()
            }
        })
        binding.barChart.setData(data)
        binding.barChart.highlightValues(null)

        val xAxis = binding.barChart.xAxis
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return barValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            xAxis.setLabelCount(maxX.toInt())
        } else {
            xAxis.axisMinimum = 0f
            xAxis.axisMaximum = maxX
            binding.barChart.groupBars(0f, groupSpace, 0.08f)
        }
        binding.barChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * 底部legend
     */
    private fun initBarChartLegend() {
        // The legend list scrolls horizontally and is driven by the shared adapter that the chart
        // setters fill.
        binding.legend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.legend.adapter = lineChartLegendAdapter
    }

    /**
     * 同比、环比显示百分比，其余显示传入的单位
     */
    private fun createCompareUnitLineMarker(lineData: LineData, currentUnit: String): ChartMarkerView {
        // Builds a marker whose text lists one line per data set for the touched x index: label,
        // formatted value and unit. 同比 and 环比 use one decimal and a percent sign; other series use
        // the given unit and formatMarkerValue's plain style. For example, 同比 at 12.34 shows
        // "同比:12.3%", and a current series at 120 with unit 人 ends in ":120人".
        return ChartMarkerView(this, R.layout.chart_item, lineData).apply {
            // Sets with no entry at that x are skipped by mapNotNull, so the marker shows fewer
            // lines there. An example is a 环比 set that left out an empty rate.
            setCustomTextProvider { index, _ ->
                lineData.dataSets
                    .mapNotNull { dataSet ->
                        val targetEntry = dataSet.getEntriesForXValue(index.toFloat()).firstOrNull() ?: return@mapNotNull null
                        // Labels are trimmed before the comparison so that spaces around 同比 or 环比
                        // do not stop the percent formatting.
                        val seriesLabel = dataSet.label.trim()
                        val unitSuffix = if (seriesLabel == "同比" || seriesLabel == "环比") {
                            "%"
                        } else {
                            currentUnit
                        }
                        "$seriesLabel:${formatMarkerValue(targetEntry.y, seriesLabel == "同比" || seriesLabel == "环比")}${unitSuffix}"
                    }
            }
        }
    }

    /**
     * Formats marker numbers. With keepOneDecimal, a fixed single decimal is used. Otherwise whole
     * values print without decimals and other values with up to two, with trailing zeros removed:
     * 5.0 gives "5", and 2.5 gives "2.50" then "2.5".
     */
    private fun formatMarkerValue(value: Float, keepOneDecimal: Boolean = false): String {
        if (keepOneDecimal) {
            // Locale.CHINA fixes '.' as the decimal separator, which the trimEnd('.') below relies
            // on; for example, 12.34 gives "12.3".
            return String.format(Locale.CHINA, "%.1f", value)
        }
        val intValue = value.toInt()
        // The integer check returns first for whole values, so only values with a fraction reach
        // the two-decimal path.
        return if (value == intValue.toFloat()) {
            intValue.toString()
        } else {
            // Zeros are trimmed before the dot, so only fractional zeros go: 10.001 gives "10.00",
            // then "10.", then "10".
            String.format(Locale.CHINA, "%.2f", value).trimEnd('0').trimEnd('.')
        }
    }

    /**
     * Passes the destroy event on to the picker after the base class's onDestroy has run.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.timePick.onDestroy()
    }

    /**
     * Line chart for both passenger time-period routes. The PassengerFlowTimePeriod route draws
     * current, 同比 and optional 环比 series from items. The PassengerFlowTimePeriod2 route draws a
     * single 总出园 series from outList. For any other from value the chart is left unchanged.
     */
    private fun setLineChartData(items: PassengerFlowTimePeriod) {
        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()


        if (from == "/statistics/PassengerFlowTimePeriod") {

            if (items.items.isNullOrEmpty()) {
                binding.lineChart.setData(null)
                binding.lineChart.invalidate()
                lineChartLegendAdapter.setItems(ArrayList())
                return
            }

            // Each time slot i becomes x = i in every series, with its time as entry data for the
            // x labels.
            items.items.forEachIndexed { index, item ->
                lineValues1.add(
                    Entry(
                        index.toFloat(),
                        item.currentNum,
                        item.time
                    )
                )
                lineValues2.add(
                    Entry(
                        index.toFloat(),
                        item.yearOnYearRate.toFloat(),
                        item.time
                    )
                )

                // Empty month-on-month rates are skipped, so the 环比 line can have gaps.
                if (item.monthOnMonthRate.isNullOrEmpty().not()) {
                    lineValues3.add(
                        Entry(
                            index.toFloat(),
                            item.monthOnMonthRate.toFloat(),
                            item.time
                        )
                    )
                }

            }

            val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
            set1.color = resources.getColor(color.color_268fff)
            set1.lineWidth = 1f
            set1.setDrawFilled(false)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setDrawCircles(false)
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

            val set2 = LineDataSet(lineValues2, "同比")
            set2.color = resources.getColor(color.color_ff9d46)
            set2.lineWidth = 1f
            set2.setDrawFilled(false)
            set2.setDrawCircleHole(false)
            set2.setDrawCircles(false)
            set2.setDrawValues(false)
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

            val set3 = LineDataSet(lineValues3, "环比")
            set3.color = resources.getColor(color.color_ff5757)
            set3.lineWidth = 1f
            set3.setDrawFilled(false)
            set3.setDrawCircleHole(false)
            set3.setDrawCircles(false)
            set3.setDrawValues(false)
            set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

            // Same series choice as the bar builders: isShowHB false drops 环比, and the version
            // check leaves only the current series.
            var data = LineData(set1, set2, set3)
            if (!isShowHB) {
                data = LineData(set1, set2)
            }
            if (CheckVersionUtil.whichVersion == "wugongshan") {
                data = LineData(set1)
            }
            // The marker is built from the same LineData passed to setData, so its lines match the
            // drawn sets. Counts get the suffix 人 and comparison rates get %.
            binding.lineChart.setMarker(createCompareUnitLineMarker(data, "人"))
            binding.lineChart.setData(data)
            binding.lineChart.highlightValues(null)
            // x labels reuse the time strings stored in lineValues1; an x past the end gets an
            // empty label.
            binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
                }
            }
            binding.lineChart.invalidate()

            lineChartLegendAdapter.setItems(
                data.dataSets.map {
                    MyLegend(it.label, "", it.color, "")
                }
            )
        } else if (from == "/statistics/PassengerFlowTimePeriod2") {

            // Outbound trend: only outList is read, and only its current numbers are plotted.
            if (items.outList.isNullOrEmpty()) {
                binding.lineChart.setData(null)
                binding.lineChart.invalidate()
                lineChartLegendAdapter.setItems(ArrayList())
                return
            }

            items.outList.forEachIndexed { index, item ->
                lineValues1.add(Entry(index.toFloat(), item.currentNum, item.time))
            }

            val set1 = LineDataSet(lineValues1, "总出园")
            set1.color = resources.getColor(color.color_268fff)
            set1.lineWidth = 1f
            set1.setDrawFilled(false)
            set1.setDrawCircleHole(false)
            set1.setDrawValues(false)
            set1.setDrawCircles(false)
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

            val data = LineData(set1)
            // Single-series marker with unit 人; showTitle is called on it before it is attached.
            val trendMarker = ChartMarkerView(this, R.layout.chart_item, data, "人").apply {
                showTitle()
            }
            binding.lineChart.setMarker(trendMarker)
            binding.lineChart.setData(data)
            binding.lineChart.highlightValues(null)
            binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
                }
            }
            binding.lineChart.invalidate()

            lineChartLegendAdapter.setItems(data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            })
        }
    }

    /**
     * Spot-preference line chart. It follows the same three-series rules as the time-period route,
     * but uses cubic Bézier curves and a marker without the unit and percent text provider.
     */
    private fun setLineChartData(items: PassengerFlowAttractionPreference) {

        if (items.items.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()
        items.items.forEachIndexed { index, item ->
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.currentNum,
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.yearOnYearRate,
                    item.time
                )
            )

            // The 环比 entry is added only for a non-empty rate, so that line can have gaps.
            if (item.monthOnMonthRate.isNullOrEmpty().not()) {
                lineValues3.add(
                    Entry(
                        index.toFloat(),
                        item.monthOnMonthRate.toFloat(),
                        item.time
                    )
                )
            }
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)
        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set3 = LineDataSet(lineValues3, "环比")
        set3.color = resources.getColor(color.color_ff5757)
        set3.lineWidth = 1f
        set3.setDrawFilled(false)
        set3.setDrawCircleHole(false)
        set3.setDrawCircles(false)
        set3.setDrawValues(false)
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        var data = LineData(set1, set2, set3)
        if (!isShowHB) {
            data = LineData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        // A plain ChartMarkerView is used here, without the formatting that
        // createCompareUnitLineMarker adds.
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Holiday passenger chart with totals and 同比 only. No 环比 set is built, so isShowHB is not
     * consulted, and the version check can reduce the chart to the total series.
     */
    private fun setLineChartData(items: PassengerFlowHoliday) {
        if (items.items.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }
        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        items.items.forEachIndexed { index, item ->
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.totalNum,
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.yearOnYearRate,
                    item.time
                )
            )
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)

        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        var data = LineData(set1, set2)
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }

        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Ticket-sales line chart built from timeInterval, with 张 as the marker unit for counts.
     */
    private fun setLineChartData(items: TicketTimePeriod) {

        if (items.timeInterval.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()
        items.timeInterval.forEachIndexed { index, item ->
            if (item.current == "") {
                // An empty string makes toFloat throw NumberFormatException, so empty current and
                // y2y values are rewritten to "0" on the received item itself before parsing. Any
                // other non-numeric text still throws.
                item.current = "0"
            }
            if (item.y2y == "") {
                item.y2y = "0"
            }
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.current.toFloat(),
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.y2y.toFloat(),
                    item.time
                )
            )

            // annulus is parsed only when non-empty, so missing period-on-period values leave gaps
            // rather than zeros.
            if (item.annulus.isNullOrEmpty().not()) {
                lineValues3.add(
                    Entry(
                        index.toFloat(),
                        item.annulus.toFloat(),
                        item.time
                    )
                )
            }
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)

        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        val set3 = LineDataSet(lineValues3, "环比")
        set3.color = resources.getColor(color.color_ff5757)
        set3.lineWidth = 1f
        set3.setDrawFilled(false)
        set3.setDrawCircleHole(false)

        set3.setDrawCircles(false)
        set3.setDrawValues(false)
        set3.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        var data = LineData(set1, set2, set3)
        if (!isShowHB) {
            data = LineData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        // The marker shows counts in 张 and comparison rates in %.
        binding.lineChart.setMarker(createCompareUnitLineMarker(data, "张"))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Per-ticket-type line chart built from ticketType. totalQuantity and y2yTotalQuantity get the
     * same empty-to-"0" rewrite, and annulus values are optional.
     */
    private fun setLineChartData(items: TicketTypeSingle) {

        if (items.ticketType.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()
        items.ticketType.forEachIndexed { index, item ->
            if (item.totalQuantity == "") {
                // The empty-to-"0" rewrite is written back onto the item so that toFloat below can
                // parse it.
                item.totalQuantity = "0"
            }
            if (item.y2yTotalQuantity == "") {
                item.y2yTotalQuantity = "0"
            }
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.totalQuantity.toFloat(),
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.y2yTotalQuantity.toFloat(),
                    item.time
                )
            )

            // annulusTotalQuantity is skipped when empty, so the 环比 line may have gaps.
            if (item.annulusTotalQuantity.isNullOrEmpty().not()) {
                lineValues3.add(
                    Entry(
                        index.toFloat(),
                        item.annulusTotalQuantity.toFloat(),
                        item.time
                    )
                )
            }
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)


        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set3 = LineDataSet(lineValues3, "环比")
        set3.color = resources.getColor(color.color_ff5757)
        set3.lineWidth = 1f
        set3.setDrawFilled(false)
        set3.setDrawCircleHole(false)

        set3.setDrawCircles(false)
        set3.setDrawValues(false)
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        var data = LineData(set1, set2, set3)
        if (!isShowHB) {
            data = LineData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Holiday ticket chart built from the holiday list: current and 同比 series, reduced to current
     * only by the version check.
     */
    private fun setLineChartData(items: TicketHolidaySingle) {

        if (items.holiday.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()
        items.holiday.forEachIndexed { index, item ->
            if (item.current == "") {
                // Empty strings are rewritten to "0" on the item so that toFloat can parse them.
                item.current = "0"
            }
            if (item.y2y == "") {
                item.y2y = "0"
            }
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.current.toFloat(),
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.y2y.toFloat(),
                    item.time
                )
            )

            if (item.annulus.isNullOrEmpty().not()) {
                lineValues3.add(
                    Entry(
                        index.toFloat(),
                        item.annulus.toFloat(),
                        item.time
                    )
                )
            }
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)

        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        var data = LineData(set1, set2)
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Vehicle time-period chart shared by both vehicle routes. The entry lists are filled per
     * route first. The three sets are then built every time, and the route decides which of them
     * go into the LineData.
     */
    private fun setLineChartData(items: VehicleTimePeriod) {
        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()

        if (from == "/statistics/VehicleTimePeriod") {

            // For the first route an empty items list clears the chart and legend; the second
            // route checks outList instead.
            if (items.items.isNullOrEmpty()) {
                binding.lineChart.setData(null)
                binding.lineChart.invalidate()
                lineChartLegendAdapter.setItems(ArrayList())
                return
            }

            items.items.forEachIndexed { index, item ->
                lineValues1.add(Entry(index.toFloat(), item.currentNum, item.time))
                lineValues2.add(Entry(index.toFloat(), item.yearOnYearRate.toFloat(), item.time))
                if (item.monthOnMonthRate.isNullOrEmpty().not()) {
                    lineValues3.add(
                        Entry(
                            index.toFloat(),
                            item.monthOnMonthRate.toFloat(),
                            item.time
                        )
                    )
                }
            }

        } else if (from == "/statistics/VehicleTimePeriod2") {

            if (items.outList.isNullOrEmpty()) {
                binding.lineChart.setData(null)
                binding.lineChart.invalidate()
                lineChartLegendAdapter.setItems(ArrayList())
                return
            }

            // The outbound-trend route fills only the current list, which leaves set2 and set3
            // empty.
            items.outList.forEachIndexed { index, item ->
                lineValues1.add(Entry(index.toFloat(), item.currentNum, item.time))
            }
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)

        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)
        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set3 = LineDataSet(lineValues3, "环比")
        set3.color = resources.getColor(color.color_ff5757)
        set3.lineWidth = 1f
        set3.setDrawFilled(false)
        set3.setDrawCircleHole(false)

        set3.setDrawCircles(false)
        set3.setDrawValues(false)
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        // For VehicleTimePeriod the usual isShowHB and version rules apply. For VehicleTimePeriod2
        // only the current series is kept, so the empty comparison sets never reach the chart or
        // the legend.
        var data = LineData(set1, set2, set3)

        if (from == "/statistics/VehicleTimePeriod") {
            if (!isShowHB) {
                data = LineData(set1, set2)
            }
            if (CheckVersionUtil.whichVersion == "wugongshan") {
                data = LineData(set1)
            }
        } else if (from == "/statistics/VehicleTimePeriod2") {
            data = LineData(set1)
        }

        // The marker shows counts in 辆 and comparison series in %.
        binding.lineChart.setMarker(createCompareUnitLineMarker(data, "辆"))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Parking-lot line chart over the full items list, not capped as in the bar builder, with the
     * standard three-series rules.
     */
    private fun setLineChartData(items: VehicleParkingLot) {

        if (items.items.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        val lineValues3: MutableList<Entry> = ArrayList()
        items.items.forEachIndexed { index, item ->
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.currentNum,
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.yearOnYearRate,
                    item.time
                )
            )

            // The 环比 entry is skipped for an empty rate, so that line can have gaps.
            if (item.monthOnMonthRate.isNullOrEmpty().not()) {
                lineValues3.add(
                    Entry(
                        index.toFloat(),
                        item.monthOnMonthRate.toFloat(),
                        item.time
                    )
                )
            }
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)
        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set3 = LineDataSet(lineValues3, "环比")
        set3.color = resources.getColor(color.color_ff5757)
        set3.lineWidth = 1f
        set3.setDrawFilled(false)
        set3.setDrawCircleHole(false)

        set3.setDrawCircles(false)
        set3.setDrawValues(false)
        set3.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        var data = LineData(set1, set2, set3)
        if (!isShowHB) {
            data = LineData(set1, set2)
        }
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Vehicle holiday chart with total and 同比 only, trimmed to the total by the version check. The
     * marker is attached after setData but before invalidate, so it is in place for the redraw.
     */
    private fun setLineChartData(items: VehicleHoliday) {

        if (items.items.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()
        items.items.forEachIndexed { index, item ->
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.totalNum,
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.yearOnYearRate,
                    item.time
                )
            )
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val set2 = LineDataSet(lineValues2, "同比")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)
        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        var data = LineData(set1, set2)
        if (CheckVersionUtil.whichVersion == "wugongshan") {
            data = LineData(set1)
        }
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * Stay-length chart: one series built straight from the numbers in cur, with x labelled by
     * position. An empty or null cur only clears the chart.
     */
    private fun setLineChartData(items: VehicleLengthOfStay) {

        if (items.cur.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        items.cur.forEachIndexed { index, item ->
            lineValues1.add(Entry(index.toFloat(), item))
        }

        val set1 = LineDataSet(lineValues1, "本${binding.timePick.currentType.label}")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER)

        val data = LineData(set1)

        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                // Labels are just the index when it falls inside cur; with five values, x = 3
                // shows "3" and x = 7 shows nothing.
                return if (index in items.cur.indices) index.toString() else ""
            }
        }
        // Marker unit 辆; with a single current set, no percent lines appear.
        binding.lineChart.setMarker(createCompareUnitLineMarker(data, "辆"))

        binding.lineChart.invalidate()
    }

    /**
     * Rope-way chart built from the parsed Items: 上行 from inNum and 下行 from outNum for each time
     * slot. It is called from initTitle, possibly with null, which the null-safe checks handle.
     */
    private fun setLineChartData(items: Items?) {

        if (items?.datas.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()

        items?.datas?.forEachIndexed { index, item ->
            if (item.inNum == "") {
                // Empty in and out strings become "0" on the item so that toFloat does not throw
                // on them.
                item.inNum = "0"
            }
            if (item.outNum == "") {
                item.outNum = "0"
            }
            lineValues1.add(
                Entry(
                    index.toFloat(),
                    item.inNum.toFloat(),
                    item.time
                )
            )
            lineValues2.add(
                Entry(
                    index.toFloat(),
                    item.outNum.toFloat(),
                    item.time
                )
            )
        }

        val set1 = LineDataSet(lineValues1, "上行")
        set1.color = resources.getColor(color.color_268fff)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        val set2 = LineDataSet(lineValues2, "下行")
        set2.color = resources.getColor(color.color_ff9d46)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)

        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        // isShowHB stays true until a QUARTERLY or YEAR choice in determine, so the first draw
        // from initTitle shows both lines; once it is false, only 上行 remains.
        var data = LineData(set1, set2)
        if (!isShowHB) {
            data = LineData(set1)
        }

        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }

    /**
     * In/out vehicle trend built from inOutSeries. The series named 入园 feeds 总进 and the series
     * named 出园 feeds 总出; series with other names are ignored.
     */
    private fun setLineChartData(items: VehicleBayonet) {

        if (items.inOutSeries.isNullOrEmpty()) {
            binding.lineChart.setData(null)
            binding.lineChart.invalidate()
            lineChartLegendAdapter.setItems(ArrayList())
            return
        }

        val lineValues1: MutableList<Entry> = ArrayList()
        val lineValues2: MutableList<Entry> = ArrayList()

        // Each named series is indexed on its own, so the two lines share x positions only where
        // their data lists line up position by position.
        items.inOutSeries.forEach { item ->
            if (item.name == "入园") {
                item.data.forEachIndexed { i, it ->
                    lineValues1.add(
                        Entry(
                            i.toFloat(),
                            it.value.toFloat(),
                            it.name
                        )
                    )
                }
            } else if (item.name == "出园") {
                item.data.forEachIndexed { i, it ->
                    lineValues2.add(
                        Entry(
                            i.toFloat(),
                            it.value.toFloat(),
                            it.name
                        )
                    )
                }
            }
        }

        val set1 = LineDataSet(lineValues1, "总进")
        set1.color = resources.getColor(color.color_ff9d46)
        set1.lineWidth = 1f
        set1.setDrawFilled(false)
        set1.setDrawCircleHole(false)
        set1.setDrawValues(false)
        set1.setDrawCircles(false)
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        val set2 = LineDataSet(lineValues2, "总出")
        set2.color = resources.getColor(color.color_14c881)
        set2.lineWidth = 1f
        set2.setDrawFilled(false)
        set2.setDrawCircleHole(false)

        set2.setDrawCircles(false)
        set2.setDrawValues(false)
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

        val data = LineData(set1, set2)

        // The unit 辆 is passed straight to ChartMarkerView rather than through
        // createCompareUnitLineMarker.
        binding.lineChart.setMarker(ChartMarkerView(this, R.layout.chart_item, data, "辆"))
        binding.lineChart.setData(data)
        binding.lineChart.highlightValues(null)
        // x labels come from the names of the 入园 entries. If that series is absent, lineValues1 is
        // empty and every label is blank.
        binding.lineChart.xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return lineValues1.getOrNull(value.toInt())?.data?.toString() ?: ""
            }
        }
        binding.lineChart.invalidate()

        lineChartLegendAdapter.setItems(
            data.dataSets.map {
                MyLegend(it.label, "", it.color, "")
            }
        )
    }
}
