/*
 * Supplies GesturePwdUpdateViewModel_AssistedFactory objects as a Dagger Factory. It holds the two
 * providers given to its constructor and passes them on unresolved. No Application or
 * MineRepository is fetched until the assisted factory's create runs.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GesturePwdUpdateViewModel_AssistedFactory_Factory implements Factory<GesturePwdUpdateViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public GesturePwdUpdateViewModel_AssistedFactory_Factory(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public GesturePwdUpdateViewModel_AssistedFactory get() {
    // Each call builds a fresh assisted factory. Two calls yield two distinct objects that share
    // the same two providers.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  public static GesturePwdUpdateViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new GesturePwdUpdateViewModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Builds the assisted factory straight from providers. This lets callers skip the Factory
   * wrapper that create returns.
   */
  public static GesturePwdUpdateViewModel_AssistedFactory newInstance(
      Provider<Application> application, Provider<MineRepository> mineRepository) {
    return new GesturePwdUpdateViewModel_AssistedFactory(application, mineRepository);
  }
}
