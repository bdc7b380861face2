/*
 * ActivityC implements this, so the activity component can inject a Launcher.
 */
package com.garvarex.mdm.launcher;

public interface Launcher_GeneratedInjector {
  void injectLauncher(Launcher launcher);
}
