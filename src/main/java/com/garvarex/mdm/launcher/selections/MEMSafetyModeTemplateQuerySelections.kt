/*
 * Builds the selection tree for the safety mode template query, reaching the launcher config
 * through currentMdmDevice. The speed and time thresholds and their unlock counterparts are
 * non-null Int64 values, while the app, deeplink and behavior fields are nullable strings. The
 * private lists are declared leaf-first, so each list is set before the list that nests it.
 */
package com.garvarex.mdm.launcher.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.garvarex.mdm.launcher.type.Int64
import com.garvarex.mdm.launcher.type.MdmDevice
import com.garvarex.mdm.launcher.type.OrganizationLauncherConfig
import com.garvarex.mdm.launcher.type.String1

object MEMSafetyModeTemplateQuerySelections {
    /**
     * Only driving-related settings are selected here, none of the home screen fields that the
     * home template query reads from the same config.
     */
    private val __launcherConfig = listOf(
        CompiledField.Builder(
        name = "appToLaunchOnDriving",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "deeplinkOnDriving",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "drivingAppBehavior",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "speedThreshold",
        type = Int64.type.notNull()
        )
    .build(),
        CompiledField.Builder(
        name = "timeThreshold",
        type = Int64.type.notNull()
        )
    .build(),
        CompiledField.Builder(
        name = "unlockSpeedThreshold",
        type = Int64.type.notNull()
        )
    .build(),
        CompiledField.Builder(
        name = "unlockTimeThreshold",
        type = Int64.type.notNull()
        )
    .build()
    )
        private val __currentMdmDevice = listOf(
        CompiledField.Builder(
        name = "launcherConfig",
        type = OrganizationLauncherConfig.type
        )
    .selections(__launcherConfig)
    .build()
    )
        /**
         * currentMdmDevice is nullable, so the whole launcher config can be absent from a
         * response.
         */
        val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
        name = "currentMdmDevice",
        type = MdmDevice.type
        )
    .selections(__currentMdmDevice)
    .build()
    )

}
