/*
 * Acts as a Dagger Factory that produces IntercomSettingViewModel_AssistedFactory objects. It
 * keeps the application and repository providers from its constructor and forwards them
 * unresolved. The underlying objects are only fetched later, when the assisted factory creates a
 * view model.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntercomSettingViewModel_AssistedFactory_Factory implements Factory<IntercomSettingViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public IntercomSettingViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public IntercomSettingViewModel_AssistedFactory get() {
    // Every call yields a separate assisted factory, and all of them share this object's two
    // providers.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Wraps the two providers in a new Factory, which callers can use instead of invoking the
   * constructor.
   */
  public static IntercomSettingViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new IntercomSettingViewModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Builds the assisted factory directly from providers and skips the Factory layer.
   */
  public static IntercomSettingViewModel_AssistedFactory newInstance(
      Provider<Application> application, Provider<MineRepository> mineRepository) {
    return new IntercomSettingViewModel_AssistedFactory(application, mineRepository);
  }
}
