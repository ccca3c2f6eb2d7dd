package com.dravevel.module_task.activity

import com.dravevel.module_task.databinding.ActivityElectronicPatrolMapBinding
import com.dravevel.module_task.viewmodel.ElectronicPatrolMapViewModel
import com.dravevel.mvvmfoundation.base.BaseActivity

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated
 * class, held in source since no Hilt processor runs. The screen injects no fields and its view
 * model takes only the Application, so the activity's default view-model factory builds it.
 */
abstract class Hilt_ElectronicPatrolMapActivity :
    BaseActivity<ActivityElectronicPatrolMapBinding, ElectronicPatrolMapViewModel>()
