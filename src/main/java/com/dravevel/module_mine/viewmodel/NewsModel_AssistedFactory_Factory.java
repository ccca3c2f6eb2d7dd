/*
 * Dagger Factory producing NewsModel_AssistedFactory objects. The two providers it receives are
 * handed unresolved to every assisted factory it builds. Fetching the actual objects waits until a
 * view model is created.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsModel_AssistedFactory_Factory implements Factory<NewsModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public NewsModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public NewsModel_AssistedFactory get() {
    // Builds a fresh assisted factory on every call; none is cached.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Static helper that wraps the given providers in a new Factory instead of calling the
   * constructor directly.
   */
  public static NewsModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new NewsModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  public static NewsModel_AssistedFactory newInstance(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    return new NewsModel_AssistedFactory(application, mineRepository);
  }
}
