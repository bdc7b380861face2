/*
 * Registers LauncherViewModel with Hilt's view model support through two Dagger modules.
 * BindsModule puts the instance into the ViewModel map, and KeyModule adds its class to the key
 * set; both use LauncherViewModel.class as the key.
 */
package com.garvarex.mdm.launcher.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

public final class LauncherViewModel_HiltModules {
  /**
   * Private constructor, because the outer class only groups the two nested modules.
   */
  private LauncherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by LauncherViewModel's class, the same key KeyModule provides.
     */
    @Binds
    @IntoMap
    @ClassKey(LauncherViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LauncherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    /**
     * KeyModule exposes only a static method, so it is never instantiated.
     */
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @ClassKey(LauncherViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Must stay identical to the ClassKey in BindsModule.
      return true;
    }
  }
}
