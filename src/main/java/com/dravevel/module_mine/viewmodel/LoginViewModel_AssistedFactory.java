/*
 * Creates LoginViewModel objects for the ViewModelAssistedFactory contract. It keeps providers for
 * the Application and MineRepository and resolves them only when a view model is created.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory implements ViewModelAssistedFactory<LoginViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  LoginViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public LoginViewModel create(SavedStateHandle savedStateHandle) {
    // Each create call fetches the application and repository anew from the providers before
    // constructing the view model.
    return new LoginViewModel(application.get(), mineRepository.get());
  }
}
