/*
 * Acts as the Dagger Factory for GesturePwdViewModel_AssistedFactory. The constructor captures two
 * providers, and every factory it builds receives those same providers rather than resolved
 * objects. Resolution therefore waits until a view model is created.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GesturePwdViewModel_AssistedFactory_Factory implements Factory<GesturePwdViewModel_AssistedFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<MineRepository> mineRepositoryProvider;

  public GesturePwdViewModel_AssistedFactory_Factory(Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.mineRepositoryProvider = mineRepositoryProvider;
  }

  @Override
  public GesturePwdViewModel_AssistedFactory get() {
    // Returns a new assisted factory on each call, never a cached one, and delegates the
    // construction to newInstance.
    return newInstance(applicationProvider, mineRepositoryProvider);
  }

  public static GesturePwdViewModel_AssistedFactory_Factory create(
      Provider<Application> applicationProvider,
      Provider<MineRepository> mineRepositoryProvider) {
    return new GesturePwdViewModel_AssistedFactory_Factory(applicationProvider, mineRepositoryProvider);
  }

  /**
   * Constructs the assisted factory directly from the given providers, without a Factory instance.
   */
  public static GesturePwdViewModel_AssistedFactory newInstance(
      Provider<Application> application, Provider<MineRepository> mineRepository) {
    return new GesturePwdViewModel_AssistedFactory(application, mineRepository);
  }
}
