/*
 * Keeps the list of compiled schema types and answers which object types a given type may resolve
 * to, searching only that list.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CompiledNamedType
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.possibleTypes

object __Schema {
  val all: List<CompiledNamedType> = listOf(MdmAppIconSize.type,
      MdmDevice.type,
      Organization.type,
      OrganizationLauncherConfig.type,
      Query.type)

  fun possibleTypes(type: CompiledNamedType): List<ObjectType> {
    return possibleTypes(all, type)
  }
}
