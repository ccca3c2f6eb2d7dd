/*
 * Dagger Factory yielding MineViewModel_AssistedFactory objects. The providers captured at
 * construction are forwarded unresolved to each assisted factory. The Application and
 * MineRepository are therefore obtained only when a view model is created.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineViewModel_AssistedFactory_Factory implements Factory<MineViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public MineViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public MineViewModel_AssistedFactory get() {
    // Returns a newly built assisted factory on every call; the providers are shared across all of
    // them.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Static entry point that wraps the two providers in a new Factory of this type.
   */
  public static MineViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new MineViewModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  public static MineViewModel_AssistedFactory newInstance(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    return new MineViewModel_AssistedFactory(application, mineRepository);
  }
}
