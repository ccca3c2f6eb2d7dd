package com.dravevel.module_mine.viewmodel

import android.app.Application
import androidx.hilt.lifecycle.ViewModelAssistedFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dravevel.module_mine.repository.MineRepository
import com.dravevel.mvvmfoundation.base.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class MineViewModelFactoriesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository = MineRepository()
    private var lookups = 0
    private val appProvider = Provider { lookups++; app }
    private val repositoryProvider = Provider { lookups++; repository }

    @Test
    fun eachFactoryBuildsItsViewModelFromItsProvidersOnlyInCreate() {
        val factories: List<ViewModelAssistedFactory<out ViewModel>> = listOf(
            GesturePwdUpdateViewModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            GesturePwdViewModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            IntercomSettingViewModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            LoginViewModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            MineViewModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            NewsInfoModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            NewsModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            PersonalInfoViewModel_AssistedFactory_Factory.create(appProvider, repositoryProvider).get(),
            PwdUpdateViewModel_AssistedFactory(appProvider, repositoryProvider)
        )
        assertEquals(0, lookups)
        factories.forEachIndexed { i, factory ->
            val viewModel = factory.create(SavedStateHandle())
            assertEquals(2 * (i + 1), lookups)
            assertEquals(factory.javaClass.simpleName.removeSuffix("_AssistedFactory"), viewModel.javaClass.simpleName)
            assertSame(app, (viewModel as BaseViewModel).getApplication())
            assertSame(repository, viewModel.javaClass.getDeclaredField("mineRepository").get(viewModel))
        }
    }
}
