/*
 * Creates MineViewModel objects through the ViewModelAssistedFactory contract. It holds providers
 * for the Application and MineRepository and resolves neither until create is called.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class MineViewModel_AssistedFactory implements ViewModelAssistedFactory<MineViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  MineViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public MineViewModel create(SavedStateHandle savedStateHandle) {
    // Both providers are queried on each create call, and the results go straight into the view
    // model constructor.
    return new MineViewModel(application.get(), mineRepository.get());
  }
}
