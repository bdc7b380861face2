/*
 * Fills the six injected fields of an AppController after the object already exists. create stores
 * one provider per field. injectMembers then calls get on each provider and writes each result
 * through the matching static inject method, in the order environment, worker factory, data usage
 * repository, device info repository, auth repository and scope. The static methods assign the
 * fields directly, so those fields in AppController must stay non-private and non-final.
 */
package com.garvarex.mdm.launcher;

import androidx.hilt.work.HiltWorkerFactory;

import com.garvarex.mdm.launcher.auth.AuthRepository;
import com.garvarex.shared.environment.Environment;
import com.garvarex.shared.monitoring.DataUsageRepository;
import com.garvarex.shared.startup.DeviceInfoRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class AppController_MembersInjector implements MembersInjector<AppController> {
  private final Provider<Environment> environmentProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<DataUsageRepository> dataUsageRepositoryProvider;

  private final Provider<DeviceInfoRepository> deviceInfoRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public AppController_MembersInjector(Provider<Environment> environmentProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<DataUsageRepository> dataUsageRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<CoroutineScope> scopeProvider) {
    this.environmentProvider = environmentProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.dataUsageRepositoryProvider = dataUsageRepositoryProvider;
    this.deviceInfoRepositoryProvider = deviceInfoRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  public static MembersInjector<AppController> create(Provider<Environment> environmentProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<DataUsageRepository> dataUsageRepositoryProvider,
      Provider<DeviceInfoRepository> deviceInfoRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new AppController_MembersInjector(environmentProvider, workerFactoryProvider, dataUsageRepositoryProvider, deviceInfoRepositoryProvider, authRepositoryProvider, scopeProvider);
  }

  /**
   * Every call resolves all six providers again, so injecting the same instance twice replaces
   * each field with whatever the providers return at that time; if a provider throws partway,
   * fields assigned before it keep their new values and later ones stay as they were.
   */
  @Override
  public void injectMembers(AppController instance) {
    injectEnvironment(instance, environmentProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectDataUsageRepository(instance, dataUsageRepositoryProvider.get());
    injectDeviceInfoRepository(instance, deviceInfoRepositoryProvider.get());
    injectAuthRepository(instance, authRepositoryProvider.get());
    injectScope(instance, scopeProvider.get());
  }

  /**
   * Callable without an injector instance; it writes one field with no null check, so a null
   * argument is stored as it is.
   */
  public static void injectEnvironment(AppController instance, Environment environment) {
    instance.environment = environment;
  }

  public static void injectWorkerFactory(AppController instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectDataUsageRepository(AppController instance,
      DataUsageRepository dataUsageRepository) {
    instance.dataUsageRepository = dataUsageRepository;
  }

  public static void injectDeviceInfoRepository(AppController instance,
      DeviceInfoRepository deviceInfoRepository) {
    instance.deviceInfoRepository = deviceInfoRepository;
  }

  public static void injectAuthRepository(AppController instance, AuthRepository authRepository) {
    instance.authRepository = authRepository;
  }

  /**
   * This is the last assignment in injectMembers, so by the time it runs the other five fields are
   * already set.
   */
  public static void injectScope(AppController instance, CoroutineScope scope) {
    instance.scope = scope;
  }
}
