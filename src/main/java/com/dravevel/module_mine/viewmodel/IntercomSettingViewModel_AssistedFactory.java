/*
 * Creates IntercomSettingViewModel objects through the ViewModelAssistedFactory contract. It holds
 * providers for the Application and MineRepository so that neither is obtained before a view model
 * is actually requested.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class IntercomSettingViewModel_AssistedFactory implements ViewModelAssistedFactory<IntercomSettingViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  IntercomSettingViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public IntercomSettingViewModel create(SavedStateHandle savedStateHandle) {
    // Calls get on both providers each time create runs and passes the results to the view model
    // constructor.
    return new IntercomSettingViewModel(application.get(), mineRepository.get());
  }
}
