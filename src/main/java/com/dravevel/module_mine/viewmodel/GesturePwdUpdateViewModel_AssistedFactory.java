/*
 * Creates GesturePwdUpdateViewModel objects on request through the ViewModelAssistedFactory
 * contract. It keeps injected providers for the Application and MineRepository rather than the
 * objects themselves.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GesturePwdUpdateViewModel_AssistedFactory implements ViewModelAssistedFactory<GesturePwdUpdateViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  GesturePwdUpdateViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public GesturePwdUpdateViewModel create(SavedStateHandle savedStateHandle) {
    // Both providers are resolved here on every create call, so each new view model gets whatever
    // the providers hand out at that moment.
    return new GesturePwdUpdateViewModel(application.get(), mineRepository.get());
  }
}
