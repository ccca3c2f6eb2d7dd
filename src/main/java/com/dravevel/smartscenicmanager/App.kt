package com.dravevel.smartscenicmanager

import android.app.Application
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.dravevel.library_base.loadsir.ErrorCallback
import com.dravevel.library_base.loadsir.LoadingCallback
import com.kingja.loadsir.core.LoadSir

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        initARouter()
        //加载页：加载中、加载失败
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(ErrorCallback())
            .commit()
    }

    /**
     * ARouter finds its route tables by scanning the dex files, which a plain class path does not
     * have; its own tables (the autowiring service) are registered by name first, as its Gradle
     * plugin would do.
     */
    private fun initARouter() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
            .apply { isAccessible = true }
        listOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi"
        ).forEach { register.invoke(null, it) }
        ARouter.init(this)
    }
}
