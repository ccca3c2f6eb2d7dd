/*
 * Creates GesturePwdViewModel objects for the ViewModelAssistedFactory contract. It stores
 * injected providers for the Application and MineRepository and defers fetching either one until a
 * view model is requested.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class GesturePwdViewModel_AssistedFactory implements ViewModelAssistedFactory<GesturePwdViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  GesturePwdViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public GesturePwdViewModel create(SavedStateHandle savedStateHandle) {
    // The application and repository are fetched from their providers at this point, once per
    // created view model.
    return new GesturePwdViewModel(application.get(), mineRepository.get());
  }
}
