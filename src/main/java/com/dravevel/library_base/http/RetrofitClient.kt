package com.dravevel.library_base.http

import com.dravevel.library_base.utils.SPUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit client, on the server address saved under RELEASE_BASE_API_URL.
 */
object RetrofitClient {
    private var retrofit: Retrofit? = null

    fun <T> create(service: Class<T>): T {
        val baseUrl = SPUtils.getInstance().getString("RELEASE_BASE_API_URL")
        if (retrofit?.baseUrl()?.toString() != baseUrl) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!.create(service)
    }
}

/**
 * The server's answer envelope: code 200 is success.
 */
data class BaseResponse<T>(val code: Int, val msg: String?, val data: T?) {
    fun isSuccess() = code == 200
}
