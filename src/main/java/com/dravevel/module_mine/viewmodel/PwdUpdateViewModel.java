/*
 * Adds only a package-visible MineRepository field, filled from its constructor, to what
 * BaseViewModel already provides.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;
import com.dravevel.mvvmfoundation.base.BaseViewModel;

public class PwdUpdateViewModel extends BaseViewModel {
  final MineRepository mineRepository;

  public PwdUpdateViewModel(Application application, MineRepository mineRepository) {
    super(application);
    this.mineRepository = mineRepository;
  }
}
