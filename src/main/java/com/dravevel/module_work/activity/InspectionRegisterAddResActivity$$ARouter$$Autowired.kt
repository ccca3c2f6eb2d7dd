package com.dravevel.module_work.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Autowired generated, do not edit. */
class `InspectionRegisterAddResActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as InspectionRegisterAddResActivity
        target.deviceType = if (substitute.intent.extras == null)
            target.deviceType else
            substitute.intent.extras!!.getString("deviceType", target.deviceType)
        target.spotId = if (substitute.intent.extras == null)
            target.spotId else
            substitute.intent.extras!!.getString("spotId", target.spotId)
    }
}
