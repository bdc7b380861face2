/*
 * Constructs LauncherViewModel from three dependencies: an AppInfoProvider, a HomeScreenRepository
 * and a LockedDrivingRepository. Each is held as a Provider and resolved only when get() runs, so
 * the factory can exist before those objects are built. newInstance passes them positionally to
 * the constructor, so its argument order must match the constructor's.
 */
package com.garvarex.mdm.launcher.ui;

import com.garvarex.mdm.launcher.appinfo.AppInfoProvider;
import com.garvarex.mdm.launcher.homescreen.HomeScreenRepository;
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LauncherViewModel_Factory implements Factory<LauncherViewModel> {
  /**
   * Named without the Provider suffix that the other two fields use, but it holds a Provider just
   * like them.
   */
  private final Provider<AppInfoProvider> appInfoProvider;

  private final Provider<HomeScreenRepository> homeScreenRepositoryProvider;

  /**
   * Typed as the LockedDrivingRepository interface; the implementation is picked by its binding.
   */
  private final Provider<LockedDrivingRepository> lockedDrivingRepositoryProvider;

  public LauncherViewModel_Factory(Provider<AppInfoProvider> appInfoProvider,
      Provider<HomeScreenRepository> homeScreenRepositoryProvider,
      Provider<LockedDrivingRepository> lockedDrivingRepositoryProvider) {
    this.appInfoProvider = appInfoProvider;
    this.homeScreenRepositoryProvider = homeScreenRepositoryProvider;
    this.lockedDrivingRepositoryProvider = lockedDrivingRepositoryProvider;
  }

  @Override
  public LauncherViewModel get() {
    // Resolves all three providers on every call, yielding a new view model each time. Resolution
    // runs left to right, app info first.
    return newInstance(appInfoProvider.get(), homeScreenRepositoryProvider.get(), lockedDrivingRepositoryProvider.get());
  }

  public static LauncherViewModel_Factory create(Provider<AppInfoProvider> appInfoProvider,
      Provider<HomeScreenRepository> homeScreenRepositoryProvider,
      Provider<LockedDrivingRepository> lockedDrivingRepositoryProvider) {
    return new LauncherViewModel_Factory(appInfoProvider, homeScreenRepositoryProvider, lockedDrivingRepositoryProvider);
  }

  /**
   * If any provider in get() throws, the exception propagates before this method runs, so no
   * partly built view model results.
   */
  public static LauncherViewModel newInstance(AppInfoProvider appInfoProvider,
      HomeScreenRepository homeScreenRepository,
      LockedDrivingRepository lockedDrivingRepository) {
    return new LauncherViewModel(appInfoProvider, homeScreenRepository, lockedDrivingRepository);
  }
}
