/*
 * Creates PwdUpdateViewModel objects via the ViewModelAssistedFactory contract. It holds providers
 * for the Application and MineRepository and resolves both only at the moment a view model is
 * created.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PwdUpdateViewModel_AssistedFactory implements ViewModelAssistedFactory<PwdUpdateViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  PwdUpdateViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public PwdUpdateViewModel create(SavedStateHandle savedStateHandle) {
    // Both providers are resolved anew on every create call, and the results are passed to the
    // view model constructor.
    return new PwdUpdateViewModel(application.get(), mineRepository.get());
  }
}
