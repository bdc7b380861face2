package com.garvarex.mdm.launcher.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LauncherViewModel_HiltModules {
  /**
   * Private constructor because this class only groups the two modules.
   */
  private LauncherViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must equal LauncherViewModel's fully qualified name and the string KeyModule
     * provides. Rename all three together.
     */
    @Binds
    @IntoMap
    @StringKey("com.garvarex.mdm.launcher.ui.LauncherViewModel")
    public abstract ViewModel binds(LauncherViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule.
      return "com.garvarex.mdm.launcher.ui.LauncherViewModel";
    }
  }
}
