/*
 * Dagger Factory for PersonalInfoViewModel_AssistedFactory. It captures two providers at
 * construction and forwards that same pair, unresolved, to every assisted factory it returns. The
 * Application and MineRepository are fetched only later, inside create.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PersonalInfoViewModel_AssistedFactory_Factory implements Factory<PersonalInfoViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public PersonalInfoViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public PersonalInfoViewModel_AssistedFactory get() {
    // Returns a distinct assisted factory per call through newInstance; all of them share this
    // object's providers.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  public static PersonalInfoViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new PersonalInfoViewModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Builds the assisted factory directly from providers, bypassing any Factory instance.
   */
  public static PersonalInfoViewModel_AssistedFactory newInstance(
      Provider<Application> application, Provider<MineRepository> mineRepository) {
    return new PersonalInfoViewModel_AssistedFactory(application, mineRepository);
  }
}
