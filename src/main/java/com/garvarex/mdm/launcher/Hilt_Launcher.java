/*
 * Gives Launcher its activity-scoped Dagger component and injection. The constructor registers a
 * context-available listener that calls inject(), and inject() casts the component to
 * Launcher_GeneratedInjector. componentManager() creates the ActivityComponentManager lazily under
 * double-checked locking. onCreate and onDestroy open and clear the manager's SavedStateHandle
 * holders, each after the superclass call. The default view model factory is wrapped by
 * DefaultViewModelFactories, so view models can come from the Dagger graph.
 */
package com.garvarex.mdm.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of Launcher: injects the activity as soon as a Context exists and hands Hilt's view model
 * factory to by viewModels().
 */
public abstract class Hilt_Launcher extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the unlocked null check in componentManager() see a fully built manager once
   * another thread has published it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  protected Hilt_Launcher() {
    super();
    // The listener fires when the activity gets its Context, so the fields are injected before
    // Launcher's own onCreate code can read them.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate, so by then the context listener has already injected the
    // activity.
    componentManager().initSavedStateHandleHolders();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holders are cleared only after super.onDestroy has finished the platform teardown.
    componentManager().clearSavedStateHandleHolders();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check stops two threads that both saw null from each creating a manager. Only
        // the first to take the lock builds one.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Once set, the flag turns any later call into a no-op, so the fields are injected only once
    // per activity instance.
    if (!injected) {
      injected = true;
      ((Launcher_GeneratedInjector) this.generatedComponent()).injectLauncher(UnsafeCasts.<Launcher>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory stays as the fallback inside the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
