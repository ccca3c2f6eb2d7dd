/*
 * Creates NewsInfoModel objects via the ViewModelAssistedFactory contract. It stores providers for
 * the Application and MineRepository and resolves them lazily, only at create time.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.dravevel.module_mine.repository.MineRepository;

import javax.inject.Inject;
import javax.inject.Provider;

public final class NewsInfoModel_AssistedFactory implements ViewModelAssistedFactory<NewsInfoModel> {
  private final Provider<Application> application;

  private final Provider<MineRepository> mineRepository;

  @Inject
  NewsInfoModel_AssistedFactory(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    this.application = application;
    this.mineRepository = mineRepository;
  }

  @Override
  public NewsInfoModel create(SavedStateHandle savedStateHandle) {
    // The application and repository are fetched from their providers each time a view model is
    // built here.
    return new NewsInfoModel(application.get(), mineRepository.get());
  }
}
