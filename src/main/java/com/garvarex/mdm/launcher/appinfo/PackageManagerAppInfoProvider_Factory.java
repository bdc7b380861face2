/*
 * Builds PackageManagerAppInfoProvider instances for Dagger: create wraps a Context provider, and
 * each get() takes a Context from it and passes it to newInstance, which calls the constructor.
 */
package com.garvarex.mdm.launcher.appinfo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PackageManagerAppInfoProvider_Factory implements Factory<PackageManagerAppInfoProvider> {
  private final Provider<Context> ctxProvider;

  public PackageManagerAppInfoProvider_Factory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public PackageManagerAppInfoProvider get() {
    // One Context lookup and one new object per get(); nothing is cached here.
    return newInstance(ctxProvider.get());
  }

  public static PackageManagerAppInfoProvider_Factory create(Provider<Context> ctxProvider) {
    return new PackageManagerAppInfoProvider_Factory(ctxProvider);
  }

  public static PackageManagerAppInfoProvider newInstance(Context ctx) {
    return new PackageManagerAppInfoProvider(ctx);
  }
}
