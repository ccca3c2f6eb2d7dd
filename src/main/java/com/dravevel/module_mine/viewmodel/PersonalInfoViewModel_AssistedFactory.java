/*
 * Creates PersonalInfoViewModel objects through the ViewModelAssistedFactory contract. It keeps
 * providers for the Application and MineRepository so that neither is resolved before a view model
 * is actually needed.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class PersonalInfoViewModel_AssistedFactory implements ViewModelAssistedFactory<PersonalInfoViewModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  PersonalInfoViewModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public PersonalInfoViewModel create(SavedStateHandle savedStateHandle) {
    // Calls get on both providers on each create and passes the results into the view model
    // constructor.
    return new PersonalInfoViewModel(application.get(), mineRepository.get());
  }
}
