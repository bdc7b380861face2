/*
 * Supplies a PackageInfoProvider from EnvironmentModule.Companion.providesPackageInfoProvider,
 * which takes no inputs. The factory therefore holds no fields, and create() returns one shared
 * instance.
 */
package com.garvarex.mdm.launcher.hiltmodules;

import com.garvarex.shared.environment.PackageInfoProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EnvironmentModule_Companion_ProvidesPackageInfoProviderFactory implements Factory<PackageInfoProvider> {
  @Override
  public PackageInfoProvider get() {
    return providesPackageInfoProvider();
  }

  public static EnvironmentModule_Companion_ProvidesPackageInfoProviderFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static PackageInfoProvider providesPackageInfoProvider() {
    // checkNotNullFromProvides throws if the module returns null, rather than passing null on.
    return Preconditions.checkNotNullFromProvides(EnvironmentModule.Companion.providesPackageInfoProvider());
  }

  /**
   * Lazy holder: INSTANCE is built on the first create() call through JVM class initialization,
   * which runs once even when several threads make that first call together.
   */
  private static final class InstanceHolder {
    private static final EnvironmentModule_Companion_ProvidesPackageInfoProviderFactory INSTANCE = new EnvironmentModule_Companion_ProvidesPackageInfoProviderFactory();
  }
}
