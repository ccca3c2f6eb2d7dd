/*
 * Retrofit description of the statistics GET endpoints, resolved against the base URL that
 * RetrofitClient reads from preferences. Every method is a suspend call that takes its whole query
 * string from a map, so only keys present in the map are sent, and it wraps its payload in
 * BaseResponse, whose code 200 means success. ChartFullScreenViewModel builds the maps, dropping
 * null values, and calls one method per chart. The passenger and vehicle time-period calls both
 * return an items list plus an outList.
 */
package com.dravevel.module_statistics.repository

import com.dravevel.library_base.http.BaseResponse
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
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 统计接口，参数为时间类型、时间段和筛选条件(见ChartFullScreenViewModel)
 */
interface StatisticsApi {
    /**
     * A map holding timeType and spotId becomes
     * statistics/passengerFlowTimePeriod?timeType=…&spotId=…, with keys sent as given.
     */
    @GET("statistics/passengerFlowTimePeriod")
    suspend fun getPassengerFlowTimePeriod(@QueryMap params: Map<String, String>): BaseResponse<PassengerFlowTimePeriod>

    /**
     * Shares its response type with passengerFlowAttractionPreference below, so both fill the same
     * chart event; only the path differs.
     */
    @GET("statistics/wgsPassengerFlowAttractionPreference")
    suspend fun getWGSPassengerFlowAttractionPreference(@QueryMap params: Map<String, String>): BaseResponse<PassengerFlowAttractionPreference>

    /**
     * ChartFullScreenViewModel adds a spotType key here, which the other attraction call never
     * sends.
     */
    @GET("statistics/passengerFlowAttractionPreference")
    suspend fun getPassengerFlowAttractionPreference(@QueryMap params: Map<String, String>): BaseResponse<PassengerFlowAttractionPreference>

    /**
     * Called with year and holiday keys and no startTime.
     */
    @GET("statistics/passengerFlowHoliday")
    suspend fun getPassengerFlowHoliday(@QueryMap params: Map<String, String>): BaseResponse<PassengerFlowHoliday>

    @GET("statistics/vehicleTimePeriod")
    suspend fun getVehicleTimePeriod(@QueryMap params: Map<String, String>): BaseResponse<VehicleTimePeriod>

    @GET("statistics/vehicleParkingLot")
    suspend fun getVehicleParkingLot(@QueryMap params: Map<String, String>): BaseResponse<VehicleParkingLot>

    @GET("statistics/vehicleLengthOfStay")
    suspend fun getVehicleLengthOfStay(@QueryMap params: Map<String, String>): BaseResponse<VehicleLengthOfStay>

    @GET("statistics/vehicleHoliday")
    suspend fun getVehicleHoliday(@QueryMap params: Map<String, String>): BaseResponse<VehicleHoliday>

    /**
     * Counts come back as text in TicketTimePeriod, unlike the Float fields of the passenger-flow
     * responses.
     */
    @GET("statistics/ticketTimePeriod")
    suspend fun getTicketTimePeriod(@QueryMap params: Map<String, String>): BaseResponse<TicketTimePeriod>

    @GET("statistics/ticketTypeSingle")
    suspend fun getTicketTypeSingle(@QueryMap params: Map<String, String>): BaseResponse<TicketTypeSingle>

    /**
     * The path name differs from the payload: the answer is VehicleBayonet's named in and out
     * series.
     */
    @GET("statistics/bayonetData")
    suspend fun getBayonetData(@QueryMap params: Map<String, String>): BaseResponse<VehicleBayonet>

    /**
     * Like the other holiday calls, the view model sends year and holiday here and always omits
     * startTime.
     */
    @GET("statistics/ticketHolidaySingle")
    suspend fun getTicketHolidaySingle(@QueryMap params: Map<String, String>): BaseResponse<TicketHolidaySingle>
}
