package com.dravevel.module_work.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravevel.library_base.http.RetrofitClient
import com.dravevel.module_work.repository.DeviceBean
import com.dravevel.module_work.repository.WorkApi
import com.dravevel.mvvmfoundation.base.BaseViewModel
import com.dravevel.mvvmfoundation.utils.ToastUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 登记巡查
 */
class InspectionRegisterAddResViewModel(application: Application) : BaseViewModel(application) {

    /** 景区内所选类型的设备 */
    val deviceList = MutableLiveData<List<DeviceBean>>()

    fun getDeviceList(deviceType: String, spotId: String?) {
        viewModelScope.launch {
            try {
                val res = RetrofitClient.create(WorkApi::class.java).deviceList(deviceType, spotId)
                if (res.isSuccess()) {
                    deviceList.value = res.data ?: emptyList()
                } else {
                    ToastUtils.showShort(res.msg ?: "请求失败")
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ToastUtils.showShort("网络异常")
            }
        }
    }
}
