/*
 * An empty repository that the mine view models receive; its @Inject constructor lets injection
 * build it.
 */
package com.dravevel.module_mine.repository;

import javax.inject.Inject;

public class MineRepository {

  @Inject
  public MineRepository() {
  }
}
