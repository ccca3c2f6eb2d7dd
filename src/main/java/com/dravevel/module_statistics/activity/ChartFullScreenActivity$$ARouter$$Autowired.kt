package com.dravevel.module_statistics.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Autowired generated, do not edit. */
class `ChartFullScreenActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ChartFullScreenActivity
        // A missing extra keeps the current value.
        val extras = substitute.intent.extras ?: return
        substitute.from = extras.getString("from", substitute.from)
        substitute.title = extras.getString("title", substitute.title)
        substitute.data = extras.getString("data", substitute.data)
        substitute.data1 = extras.getString("data1", substitute.data1)
        substitute.curTimeType = extras.getString("curTimeType", substitute.curTimeType)
        substitute.curyear = extras.getString("curyear", substitute.curyear)
        substitute.curmonth = extras.getString("curmonth", substitute.curmonth)
        substitute.curday = extras.getString("curday", substitute.curday)
    }
}
