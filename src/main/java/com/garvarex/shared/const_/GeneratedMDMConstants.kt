/*
 * Top-level constants for launcher driving thresholds, the locked driving screen text and the
 * package names of related apps, with a legacy and a current name for both the launcher and the
 * agent.
 */
package com.garvarex.shared.const_

/**
 * Plain Int thresholds; no unit is carried with them.
 */
public const val LauncherConfigMinSpeedThreshold: Int = 5

public const val LauncherConfigMinTimeThreshold: Int = 10

public const val LockedDrivingScreenText: String = "VEHICLE IN MOTION"

/**
 * The legacy names lack the mdm segment that the current launcher and agent names carry.
 */
public const val LegacyGarvarexLauncherPackage: String = "com.garvarex.launcher"

public const val LegacyGarvarexAgentPackage: String = "com.garvarex.agent"

public const val GarvarexLauncherPackage: String = "com.garvarex.mdm.launcher"

public const val GarvarexAgentPackage: String = "com.garvarex.mdm.agent"

public const val GarvarexRemoteAccessPackage: String = "com.garvarex.remoteaccess"

public const val GarvarexDriverPackage: String = "com.garvarex.driver"

public const val GarvarexDevtoolsPackage: String = "com.garvarex.devtools"
