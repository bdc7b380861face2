/*
 * Supplies InMemoryCookieProvider objects, which need no dependencies. create() returns one shared
 * factory held in a nested class that the JVM initializes on first access. Even so, get() builds a
 * new cookie provider on every call.
 */
package com.garvarex.shared.authentication.cookie;

import dagger.internal.Factory;

public final class InMemoryCookieProvider_Factory implements Factory<InMemoryCookieProvider> {
  @Override
  public InMemoryCookieProvider get() {
    return newInstance();
  }

  public static InMemoryCookieProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InMemoryCookieProvider newInstance() {
    return new InMemoryCookieProvider();
  }

  private static final class InstanceHolder {
    private static final InMemoryCookieProvider_Factory INSTANCE = new InMemoryCookieProvider_Factory();
  }
}
