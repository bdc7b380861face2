/*
 * Builds GqlAuthRepository instances for Dagger from three dependency providers kept in final
 * fields. The constructor and create only store the providers and invoke none of them. get()
 * resolves all three and passes the results to newInstance, which calls the repository
 * constructor, so each get() yields a new repository built from whatever the providers return at
 * that moment.
 */
package com.garvarex.mdm.launcher.auth;

import androidx.work.WorkManager;

import com.garvarex.gqlclient.GqlClient;
import com.garvarex.shared.authentication.interactors.AuthV2WorkflowManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GqlAuthRepository_Factory implements Factory<GqlAuthRepository> {
  private final Provider<GqlClient> gqlClientProvider;

  private final Provider<AuthV2WorkflowManager> authV2WorkflowManagerProvider;

  private final Provider<WorkManager> workManagerProvider;

  public GqlAuthRepository_Factory(Provider<GqlClient> gqlClientProvider,
      Provider<AuthV2WorkflowManager> authV2WorkflowManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    this.gqlClientProvider = gqlClientProvider;
    this.authV2WorkflowManagerProvider = authV2WorkflowManagerProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public GqlAuthRepository get() {
    // Java evaluates the arguments left to right: client, then workflow manager, then WorkManager.
    // Their positions must match newInstance's parameters, and since the three types differ, a
    // swap fails to compile.
    return newInstance(gqlClientProvider.get(), authV2WorkflowManagerProvider.get(), workManagerProvider.get());
  }

  public static GqlAuthRepository_Factory create(Provider<GqlClient> gqlClientProvider,
      Provider<AuthV2WorkflowManager> authV2WorkflowManagerProvider,
      Provider<WorkManager> workManagerProvider) {
    return new GqlAuthRepository_Factory(gqlClientProvider, authV2WorkflowManagerProvider, workManagerProvider);
  }

  // Lets a caller build a repository from instances it already holds, without going through
  // providers.
  public static GqlAuthRepository newInstance(GqlClient gqlClient,
      AuthV2WorkflowManager authV2WorkflowManager, WorkManager workManager) {
    return new GqlAuthRepository(gqlClient, authV2WorkflowManager, workManager);
  }
}
