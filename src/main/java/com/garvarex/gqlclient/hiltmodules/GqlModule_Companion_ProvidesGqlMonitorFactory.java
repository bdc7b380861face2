/*
 * Supplies a GqlMonitor from GqlModule.Companion.providesGqlMonitor, which takes no inputs, so the
 * factory keeps no fields and create returns one shared instance.
 */
package com.garvarex.gqlclient.hiltmodules;

import com.garvarex.gqlclient.GqlMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GqlModule_Companion_ProvidesGqlMonitorFactory implements Factory<GqlMonitor> {
  @Override
  public GqlMonitor get() {
    return providesGqlMonitor();
  }

  public static GqlModule_Companion_ProvidesGqlMonitorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GqlMonitor providesGqlMonitor() {
    return Preconditions.checkNotNullFromProvides(GqlModule.Companion.providesGqlMonitor());
  }

  /**
   * The holder class loads only on first use, creating the shared factory lazily and once.
   */
  private static final class InstanceHolder {
    private static final GqlModule_Companion_ProvidesGqlMonitorFactory INSTANCE = new GqlModule_Companion_ProvidesGqlMonitorFactory();
  }
}
