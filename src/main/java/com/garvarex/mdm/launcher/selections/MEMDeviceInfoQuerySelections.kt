/*
 * Declares the fixed selection tree for the device-info query: the nullable root field
 * currentMdmDevice, and beneath it the non-null id and orgId fields, which Apollo uses to read the
 * response.
 */
package com.garvarex.mdm.launcher.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import com.garvarex.mdm.launcher.type.Int64
import com.garvarex.mdm.launcher.type.MdmDevice
import com.garvarex.mdm.launcher.type.String1

object MEMDeviceInfoQuerySelections {
    private val __currentMdmDevice = listOf(
        CompiledField.Builder(
        name = "id",
        type = String1.type.notNull()
        )
    .build(),
        CompiledField.Builder(
        name = "orgId",
        type = Int64.type.notNull()
        )
    .build()
    )
        /**
         * Must come after __currentMdmDevice, since object properties are initialised top to
         * bottom and an earlier reference would see null.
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
