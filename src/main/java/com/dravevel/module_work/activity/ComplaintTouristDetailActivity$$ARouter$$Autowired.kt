package com.dravevel.module_work.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Autowired generated, do not edit. */
class `ComplaintTouristDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ComplaintTouristDetailActivity
        target.id = if (substitute.intent.extras == null)
            target.id else
            substitute.intent.extras!!.getString("id", target.id)
    }
}
