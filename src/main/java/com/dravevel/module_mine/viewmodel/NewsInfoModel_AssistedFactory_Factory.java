/*
 * Dagger Factory for NewsInfoModel_AssistedFactory. It keeps two providers from its constructor
 * and passes them on as-is to each assisted factory it builds. Resolving them is left to the
 * assisted factory's create method.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsInfoModel_AssistedFactory_Factory implements Factory<NewsInfoModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public NewsInfoModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public NewsInfoModel_AssistedFactory get() {
    // Delegates to newInstance, so each call produces a distinct assisted factory over the same
    // providers.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  public static NewsInfoModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new NewsInfoModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Creates the assisted factory directly from providers, with no Factory object in between.
   */
  public static NewsInfoModel_AssistedFactory newInstance(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    return new NewsInfoModel_AssistedFactory(application, mineRepository);
  }
}
