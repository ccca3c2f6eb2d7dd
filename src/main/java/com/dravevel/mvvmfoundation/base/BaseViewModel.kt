package com.dravevel.mvvmfoundation.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kingja.loadsir.callback.Callback

open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 加载页状态，BaseActivity转给loadService
     */
    val loadSirLiveEvent = MutableLiveData<Class<out Callback>>()
}
