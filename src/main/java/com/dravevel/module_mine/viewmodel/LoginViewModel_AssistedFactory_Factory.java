/*
 * Serves as the Dagger Factory for LoginViewModel_AssistedFactory. It stores two providers and
 * hands the same pair to every assisted factory it builds. Nothing is resolved from them at this
 * stage.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_AssistedFactory_Factory implements Factory<LoginViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public LoginViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public LoginViewModel_AssistedFactory get() {
    // Builds a new assisted factory per call by way of newInstance, so repeated calls return
    // distinct objects.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  public static LoginViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new LoginViewModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Constructs the assisted factory directly from providers, without going through a Factory
   * instance.
   */
  public static LoginViewModel_AssistedFactory newInstance(Provider<Application> application,
      Provider<MineRepository> mineRepository) {
    return new LoginViewModel_AssistedFactory(application, mineRepository);
  }
}
