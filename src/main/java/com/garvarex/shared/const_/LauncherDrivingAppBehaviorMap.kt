/*
 * Three driving screen behaviors as PascalCase String constants, each equal to its name, None
 * included.
 */
package com.garvarex.shared.const_

public class LauncherDrivingAppBehaviorMap {
    public companion object {
        public const val AlwaysLaunchDrivingScreen: String = "AlwaysLaunchDrivingScreen"
        public const val None: String = "None"
        public const val NeverLaunchDrivingScreen: String = "NeverLaunchDrivingScreen"
    }
}
