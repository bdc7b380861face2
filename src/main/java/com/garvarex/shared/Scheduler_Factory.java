/*
 * Hands out Scheduler objects that need no dependencies. get() and newInstance both call the
 * no-argument constructor.
 */
package com.garvarex.shared;

import dagger.internal.Factory;

public final class Scheduler_Factory implements Factory<Scheduler> {
  @Override
  public Scheduler get() {
    return newInstance();
  }

  public static Scheduler_Factory create() {
    // Returns one shared factory, created by the holder class on first access. The Schedulers it
    // makes are still new on each get().
    return InstanceHolder.INSTANCE;
  }

  public static Scheduler newInstance() {
    return new Scheduler();
  }

  private static final class InstanceHolder {
    private static final Scheduler_Factory INSTANCE = new Scheduler_Factory();
  }
}
