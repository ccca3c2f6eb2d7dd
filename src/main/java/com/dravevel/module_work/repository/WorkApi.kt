/*
 * Declares the Retrofit endpoints for complaints and devices and runs calls through workRequest.
 * workRequest builds the service from RetrofitClient and shows a toast when the server reports
 * failure. It turns any exception other than cancellation into a toast and a null result. Callers
 * therefore check res?.isSuccess() and read data only when it is true.
 */
package com.dravevel.module_work.repository

import com.dravevel.library_base.http.BaseResponse
import com.dravevel.library_base.http.RetrofitClient
import com.dravevel.mvvmfoundation.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 投诉与设备接口
 */
interface WorkApi {

    /** 投诉详情，url由页面拼好 */
    @GET
    suspend fun complaintDetail(@Url url: String): BaseResponse<ComplaintDetailBean>

    /** 投诉处理记录，type：1 处理记录，2 督办记录 */
    @GET("v5/business/tcms/complaint/handle/list")
    suspend fun complaintHandleList(
        @Query("id") id: String,
        @Query("type") type: String
    ): BaseResponse<List<ComplaintHandleBean>>

    /** 标记有效 */
    @FormUrlEncoded
    @POST("v5/business/tcms/complaint/valid")
    suspend fun complaintValid(@Field("id") id: String): BaseResponse<Any>

    /** 标记无效 */
    @FormUrlEncoded
    @POST("v5/business/tcms/complaint/invalid")
    suspend fun complaintInvalid(@Field("id") id: String): BaseResponse<Any>

    /** 退回 */
    @FormUrlEncoded
    @POST("v5/business/tcms/complaint/return")
    suspend fun complaintReturn(
        @Field("id") id: String,
        @Field("remark") remark: String
    ): BaseResponse<Any>

    /** 景区内某类设备 */
    @GET("v5/business/device/list")
    suspend fun deviceList(
        @Query("deviceType") deviceType: String,
        @Query("spotId") spotId: String?
    ): BaseResponse<List<DeviceBean>>
}

/** 请求失败时提示，返回应答；网络异常时返回null */
internal suspend fun <T> workRequest(block: suspend WorkApi.() -> BaseResponse<T>): BaseResponse<T>? = try {
    // A new service instance is created for each request. A failure response is still returned
    // after the toast, which shows msg or a fallback text.
    RetrofitClient.create(WorkApi::class.java).block()
        .also { if (!it.isSuccess()) ToastUtils.showShort(it.msg ?: "请求失败") }
} catch (e: Exception) {
    // Rethrown so that cancelling the caller's coroutine, for example when its view model scope
    // ends, stops the request instead of showing a network error.
    if (e is CancellationException) throw e
    ToastUtils.showShort("网络异常")
    null
}

/**
 * Every field is nullable, so screens must cope with any of them missing from the response.
 */
data class ComplaintDetailBean(
    val id: String?,
    val plaintiffName: String?,
    val plaintiffPhone: String?,
    val plaintiffAddress: String?,
    val complaintObject: String?,
    val complaintTime: String?,
    val content: String?,
    val status: String?,
    val statusName: String?,
    val acceptEmployeeId: String?,
    // 附件地址，逗号分隔
    val credentials: String?
)

data class ComplaintHandleBean(
    val title: String?,
    val content: String?,
    val handleTime: String?
)

data class DeviceBean(
    val id: String,
    val deviceName: String,
    val deviceIp: String?,
    val deviceCode: String?
)
