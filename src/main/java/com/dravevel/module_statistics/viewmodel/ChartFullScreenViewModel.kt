/*
 * Loads the data behind a full-screen statistics chart. Each public getter builds a query map with
 * params and hands request a suspend call, the event to fill and an empty fallback. request posts
 * the payload to that event, then sets refreshEvent, and sets loadSirLiveEvent last to
 * SuccessCallback or ErrorCallback. The holiday getters send year in place of startTime. Calls are
 * neither cancelled nor ordered against each other, so two requests that fill one event leave
 * whichever finishes last.
 */
package com.dravevel.module_statistics.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravevel.library_base.http.BaseResponse
import com.dravevel.library_base.http.RetrofitClient
import com.dravevel.library_base.loadsir.ErrorCallback
import com.dravevel.module_statistics.repository.StatisticsApi
import com.dravevel.module_statistics.repository.pojo.vo.PassengerFlowAttractionPreference
import com.dravevel.module_statistics.repository.pojo.vo.PassengerFlowHoliday
import com.dravevel.module_statistics.repository.pojo.vo.PassengerFlowTimePeriod
import com.dravevel.module_statistics.repository.pojo.vo.TicketHolidaySingle
import com.dravevel.module_statistics.repository.pojo.vo.TicketTimePeriod
import com.dravevel.module_statistics.repository.pojo.vo.TicketTypeSingle
import com.dravevel.module_statistics.repository.pojo.vo.VehicleBayonet
import com.dravevel.module_statistics.repository.pojo.vo.VehicleHoliday
import com.dravevel.module_statistics.repository.pojo.vo.VehicleLengthOfStay
import com.dravevel.module_statistics.repository.pojo.vo.VehicleParkingLot
import com.dravevel.module_statistics.repository.pojo.vo.VehicleTimePeriod
import com.dravevel.mvvmfoundation.base.BaseViewModel
import com.kingja.loadsir.callback.SuccessCallback
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 全屏图表：各统计请求。每个请求先发对应的数据事件(无数据时为空数据)，再结束下拉刷新，
 * 最后切换加载页(成功显示图表，失败显示点击重试)
 */
class ChartFullScreenViewModel(application: Application) : BaseViewModel(application) {

    //下拉刷新结束
    val refreshEvent = MutableLiveData<Boolean>()
    /**
     * Filled by getPassengerFlowTimePeriod; observers see only the latest value, which is an empty
     * PassengerFlowTimePeriod when the server sends no data.
     */
    val timePeriodEvent = MutableLiveData<PassengerFlowTimePeriod>()
    /**
     * Shared by both attraction-preference getters, so the WGS and plain variants reach the same
     * observer.
     */
    val attractionPreferenceEvent = MutableLiveData<PassengerFlowAttractionPreference>()
    val passengerFlowHolidayEvent = MutableLiveData<PassengerFlowHoliday>()
    //票务时段
    val timePeriodpwEvent = MutableLiveData<TicketTimePeriod>()
    val typeSingleEvent = MutableLiveData<TicketTypeSingle>()
    val ticketHolidaySingleEvent = MutableLiveData<TicketHolidaySingle>()
    /**
     * Has the same items/outList shape as the passenger-flow data, but is kept on its own event.
     */
    val timePeriodCarEvent = MutableLiveData<VehicleTimePeriod>()
    val vehicleParkingLotEvent = MutableLiveData<VehicleParkingLot>()
    val vehicleHolidayEvent = MutableLiveData<VehicleHoliday>()
    /**
     * The payload is a bare list of Float values with no time labels.
     */
    val vehicleLengthOfStayEvent = MutableLiveData<VehicleLengthOfStay>()
    val bayonetDataEvent = MutableLiveData<VehicleBayonet>()

    /**
     * This is a getter, not a stored field: each access calls RetrofitClient.create, which
     * rebuilds Retrofit whenever the saved base URL has changed, so a server change applies from
     * the next request.
     */
    private val api get() = RetrofitClient.create(StatisticsApi::class.java)

    //客流时段
    fun getPassengerFlowTimePeriod(timeType: String, startTime: String?, endTime: String?, quarterly: String?, spotId: String?) =
        request(timePeriodEvent, ::PassengerFlowTimePeriod) {
            // Example: with quarterly and spotId null, the map holds only timeType, startTime and
            // endTime, minus any of those that are also null.
            api.getPassengerFlowTimePeriod(params(timeType, startTime, endTime, quarterly, "spotId" to spotId))
        }

    //景点客流偏好(武功山版本)
    fun getWGSPassengerFlowAttractionPreference(timeType: String, startTime: String?, endTime: String?, quarterly: String?, spotId: String?) =
        request(attractionPreferenceEvent, ::PassengerFlowAttractionPreference) {
            api.getWGSPassengerFlowAttractionPreference(params(timeType, startTime, endTime, quarterly, "spotId" to spotId))
        }

    //景点客流偏好
    fun getPassengerFlowAttractionPreference(
        timeType: String, startTime: String?, endTime: String?, quarterly: String?, spotId: String?, spotType: String?
    ) = request(attractionPreferenceEvent, ::PassengerFlowAttractionPreference) {
        // spotType is sent only by this getter, alongside spotId.
        api.getPassengerFlowAttractionPreference(
            params(timeType, startTime, endTime, quarterly, "spotId" to spotId, "spotType" to spotType)
        )
    }

    //节假日客流，year为节日所在年
    fun getPassengerFlowHoliday(
        timeType: String, year: String?, endTime: String?, quarterly: String?, holiday: String?, spotId: String?
    ) = request(passengerFlowHolidayEvent, ::PassengerFlowHoliday) {
        // startTime is passed as null so that it is dropped; year and holiday select the period
        // instead, and spotId narrows it.
        api.getPassengerFlowHoliday(
            params(timeType, null, endTime, quarterly, "year" to year, "holiday" to holiday, "spotId" to spotId)
        )
    }

    //车辆时段
    fun getVehicleTimePeriod(timeType: String, startTime: String?, endTime: String?, quarterly: String?, carParkId: String?) =
        request(timePeriodCarEvent, ::VehicleTimePeriod) {
            // carParkId is the only filter besides the time fields.
            api.getVehicleTimePeriod(params(timeType, startTime, endTime, quarterly, "carParkId" to carParkId))
        }

    //停车场
    fun getVehicleParkingLot(
        timeType: String, startTime: String?, endTime: String?, quarterly: String?, carParkId: String?, carType: String?
    ) = request(vehicleParkingLotEvent, ::VehicleParkingLot) {
        // Sends both carParkId and carType, each only when it is not null.
        api.getVehicleParkingLot(
            params(timeType, startTime, endTime, quarterly, "carParkId" to carParkId, "carType" to carType)
        )
    }

    //车辆停留时长
    fun getVehicleLengthOfStay(timeType: String, startTime: String?, endTime: String?, quarterly: String?) =
        request(vehicleLengthOfStayEvent, ::VehicleLengthOfStay) {
            // No filter beyond the four time fields.
            api.getVehicleLengthOfStay(params(timeType, startTime, endTime, quarterly))
        }

    //节假日车辆，year为节日所在年
    fun getVehicleHoliday(timeType: String, year: String?, endTime: String?, quarterly: String?, holiday: String?) =
        request(vehicleHolidayEvent, ::VehicleHoliday) {
            // Like getPassengerFlowHoliday but without spotId.
            api.getVehicleHoliday(params(timeType, null, endTime, quarterly, "year" to year, "holiday" to holiday))
        }

    //票务销售态势
    fun getTicketTimePeriod(timeType: String, startTime: String?, endTime: String?, quarterly: String?) =
        request(timePeriodpwEvent, ::TicketTimePeriod) {
            api.getTicketTimePeriod(params(timeType, startTime, endTime, quarterly))
        }

    //单个票种
    fun getTicketTypeSingle(timeType: String, startTime: String?, endTime: String?, quarterly: String?, ticketType: String?) =
        request(typeSingleEvent, ::TicketTypeSingle) {
            // ticketType picks the single ticket type whose series comes back.
            api.getTicketTypeSingle(params(timeType, startTime, endTime, quarterly, "ticketType" to ticketType))
        }

    //卡口出入园车辆
    fun getBayonetData(timeType: String, startTime: String?, endTime: String?, quarterly: String?, bayonetId: String?) =
        request(bayonetDataEvent, ::VehicleBayonet) {
            // bayonetId is sent when given; without it, the query carries only the time fields.
            api.getBayonetData(params(timeType, startTime, endTime, quarterly, "bayonetId" to bayonetId))
        }

    //节假日售票，year为节日所在年
    fun getTicketHolidaySingle(timeType: String, year: String?, endTime: String?, quarterly: String?, holiday: String?) =
        request(ticketHolidaySingleEvent, ::TicketHolidaySingle) {
            // Same holiday parameters as getVehicleHoliday, posted to ticketHolidaySingleEvent.
            api.getTicketHolidaySingle(params(timeType, null, endTime, quarterly, "year" to year, "holiday" to holiday))
        }

    /**
     * 请求参数，值为null的不发
     */
    private fun params(
        timeType: String, startTime: String?, endTime: String?, quarterly: String?, vararg filters: Pair<String, String?>
    ): Map<String, String> =
        (listOf("timeType" to timeType, "startTime" to startTime, "endTime" to endTime, "quarterly" to quarterly) + filters)
            .mapNotNull { (key, value) -> value?.let { key to it } }
            .toMap()

    /**
     * 发起请求：数据(无数据时为empty())发给event，然后结束刷新，再切换加载页
     */
    private fun <T> request(event: MutableLiveData<T>, empty: () -> T, call: suspend () -> BaseResponse<T>) {
        // viewModelScope runs on the main thread, so the .value assignments below need no
        // postValue.
        viewModelScope.launch {
            // The try expression yields the LoadSir state: the SuccessCallback class on success,
            // the ErrorCallback class on any Exception.
            val state = try {
                val response = call()
                // A code other than 200 counts as failure, with msg as the message, so the event
                // is left untouched and the error page shows.
                if (!response.isSuccess()) throw IllegalStateException(response.msg)
                // Success with null data still posts empty(), e.g. PassengerFlowTimePeriod() with
                // two empty lists, so observers can clear the chart.
                event.value = response.data ?: empty()
                SuccessCallback::class.java
            } catch (e: Exception) {
                // Network, parsing and non-200 failures all end here, and the event keeps its
                // previous value.
                Timber.e(e)
                ErrorCallback::class.java
            }
            // Set after the data so the refresh indicator stops once the chart has its value; it
            // is set on failure too.
            refreshEvent.value = true
            // Set last, so the page changes state only after the data and the refresh signal are
            // posted; loadSirLiveEvent comes from BaseViewModel.
            loadSirLiveEvent.value = state
        }
    }
}
