/*
 * Describes the home screen template query as a nested Apollo selection tree. The root field
 * currentMdmDevice selects launcherConfig and organization, and each of those is expanded by its
 * own field list declared above it. Only homeScreenShowLogo and appIconSize are declared non-null,
 * so the text, app and logo fields may come back null.
 */
package com.garvarex.mdm.launcher.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.garvarex.mdm.launcher.type.Bool
import com.garvarex.mdm.launcher.type.MdmAppIconSize
import com.garvarex.mdm.launcher.type.MdmDevice
import com.garvarex.mdm.launcher.type.Organization
import com.garvarex.mdm.launcher.type.OrganizationLauncherConfig
import com.garvarex.mdm.launcher.type.String1

object MEMHomeScreenTemplateQuerySelections {
    /**
     * Leaf fields read from the organization launcher config; drivingApps, homeApps and both
     * screen texts are nullable strings.
     */
    private val __launcherConfig = listOf(
        CompiledField.Builder(
        name = "drivingApps",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "homeApps",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "homeScreenText",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "lockedDrivingScreenText",
        type = String1.type
        )
    .build(),
        CompiledField.Builder(
        name = "homeScreenShowLogo",
        type = Bool.type.notNull()
        )
    .build(),
        CompiledField.Builder(
        name = "appIconSize",
        type = MdmAppIconSize.type.notNull()
        )
    .build()
    )
        /**
         * The logo URL is the only field taken from the organization, and it may be null.
         */
        private val __organization = listOf(
        CompiledField.Builder(
        name = "logoUrl",
        type = String1.type
        )
    .build()
    )
        /**
         * Both sub-lists are declared earlier so they are already initialised when this list nests
         * them.
         */
        private val __currentMdmDevice = listOf(
        CompiledField.Builder(
        name = "launcherConfig",
        type = OrganizationLauncherConfig.type
        )
    .selections(__launcherConfig)
    .build(),
        CompiledField.Builder(
        name = "organization",
        type = Organization.type
        )
    .selections(__organization)
    .build()
    )
        val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
        name = "currentMdmDevice",
        type = MdmDevice.type
        )
    .selections(__currentMdmDevice)
    .build()
    )

}
