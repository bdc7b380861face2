/*
 * Empty final class with no fields or methods; it holds no state.
 */
package com.garvarex.mdm.launcher;

public final class AppController_ComponentTreeDeps {
}
