/*
 * Retrofit endpoints for the patrol screen. All of them are suspend calls wrapped in BaseResponse,
 * and all but track take the task id in the path or body. info, record, rule and position load
 * what the page shows. start and clock post the device position and spot, and finish ends a turn
 * or the whole task.
 */
package com.dravevel.module_task.repository

import com.dravevel.library_base.http.BaseResponse
import com.dravevel.module_task.repository.pojo.dto.ElecStartRequest
import com.dravevel.module_task.repository.pojo.vo.ElecClockBean
import com.dravevel.module_task.repository.pojo.vo.ElecPositonBean
import com.dravevel.module_task.repository.pojo.vo.ElecRecordBean
import com.dravevel.module_task.repository.pojo.vo.ElecTraceBean
import com.dravevel.module_task.repository.pojo.vo.EleInfoBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * 电子巡更接口
 */
interface ElecPatrolService {
    @GET("v5/elc/app/info/{id}")
    suspend fun info(@Path("id") id: String): BaseResponse<EleInfoBean>

    @GET("v5/elc/app/record/{id}")
    suspend fun record(@Path("id") id: String): BaseResponse<ElecRecordBean>

    /** 打卡规则：punchModel 1需拍照，radius 打卡半径（米） */
    @GET("v5/elc/app/rule/{id}")
    suspend fun rule(@Path("id") id: String): BaseResponse<Map<String, String>>

    @GET("v5/elc/app/position/{id}")
    suspend fun position(@Path("id") id: String): BaseResponse<ElecPositonBean>

    @GET
    suspend fun track(@Url url: String): BaseResponse<ArrayList<ElecTraceBean>>

    /**
     * start and clock share one request body; start answers with the track points to draw.
     */
    @POST("v5/elc/app/start")
    suspend fun start(@Body request: ElecStartRequest): BaseResponse<ArrayList<ElecTraceBean>>

    /**
     * clock answers with the clocked spot and time; the body's earlyEndNorule flag marks a
     * clock-in that ends the turn early.
     */
    @POST("v5/elc/app/clock")
    suspend fun clock(@Body request: ElecStartRequest): BaseResponse<ElecClockBean>

    /** all为false结束本次，为true结束整个巡更，返回结束后的任务 */
    @POST("v5/elc/app/finish/{id}/{all}")
    suspend fun finish(@Path("id") id: String, @Path("all") all: Boolean): BaseResponse<EleInfoBean>
}
