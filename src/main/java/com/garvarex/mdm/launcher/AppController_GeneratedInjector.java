/*
 * SingletonC implements this, so the singleton component can inject an AppController.
 */
package com.garvarex.mdm.launcher;

public interface AppController_GeneratedInjector {
  void injectAppController(AppController appController);
}
