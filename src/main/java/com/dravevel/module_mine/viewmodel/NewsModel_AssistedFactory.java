/*
 * Creates NewsModel objects for the ViewModelAssistedFactory contract. It holds providers for the
 * Application and MineRepository and only resolves them when a view model is requested.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class NewsModel_AssistedFactory implements ViewModelAssistedFactory<NewsModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  NewsModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public NewsModel create(SavedStateHandle savedStateHandle) {
    // Each create call asks both providers for their current objects and passes them to the view
    // model.
    return new NewsModel(application.get(), mineRepository.get());
  }
}
