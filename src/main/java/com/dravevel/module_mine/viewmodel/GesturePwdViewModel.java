/*
 * Beyond BaseViewModel it only stores the MineRepository given at construction, readable within
 * its package.
 */
package com.dravevel.module_mine.viewmodel;

import android.app.Application;

import com.dravevel.module_mine.repository.MineRepository;
import com.dravevel.mvvmfoundation.base.BaseViewModel;

public class GesturePwdViewModel extends BaseViewModel {
  final MineRepository mineRepository;

  public GesturePwdViewModel(Application application, MineRepository mineRepository) {
    super(application);
    this.mineRepository = mineRepository;
  }
}
