package com.garvarex.mdm.launcher.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view model key string and shares one holder instance, since it has no state.
 */
public final class LauncherViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LauncherViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Would throw NullPointerException on a null result. KeyModule.provide() returns a constant, so
   * that never happens.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LauncherViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LauncherViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LauncherViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
