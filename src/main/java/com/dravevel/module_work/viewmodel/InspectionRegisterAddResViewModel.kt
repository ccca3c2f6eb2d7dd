/*
 * Loads the devices of a chosen type for a spot through workRequest and publishes them in
 * deviceList for the inspection register screen to observe.
 */
package com.dravevel.module_work.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravevel.module_work.repository.DeviceBean
import com.dravevel.module_work.repository.workRequest
import com.dravevel.mvvmfoundation.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 登记巡查
 */
class InspectionRegisterAddResViewModel(application: Application) : BaseViewModel(application) {

    /** 景区内所选类型的设备 */
    val deviceList = MutableLiveData<List<DeviceBean>>()

    fun getDeviceList(deviceType: String, spotId: String?) {
        viewModelScope.launch {
            val res = workRequest { deviceList(deviceType, spotId) }
            // A failed request leaves the previous value, so observers are not notified.
            if (res?.isSuccess() == true) deviceList.value = res.data ?: emptyList()
        }
    }
}
