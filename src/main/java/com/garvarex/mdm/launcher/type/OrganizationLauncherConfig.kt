package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.ObjectType

class OrganizationLauncherConfig {
  companion object {
    /**
     * Holds only the schema name "OrganizationLauncherConfig", with no fields attached.
     */
    val type: ObjectType = ObjectType.Builder(
        name = "OrganizationLauncherConfig"
      )
      .build()
  }
}
