/*
 * Declares the OrganizationLauncherConfig object type and a builder entry point that produces its
 * map form.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.BuilderScope

class OrganizationLauncherConfig {
  companion object {
    val type: ObjectType = ObjectType.Builder(
        name = "OrganizationLauncherConfig"
      )
      .build()
  }
}

/**
 * Sets __typename before the block runs, so the block's assignments go into the same builder whose
 * build result is returned.
 */
inline fun BuilderScope.buildOrganizationLauncherConfig(block: OrganizationLauncherConfigBuilder.() -> Unit): OrganizationLauncherConfigMap {
  return OrganizationLauncherConfigBuilder(customScalarAdapters).run {
    __typename = "OrganizationLauncherConfig"
    block()
    build()
  }
}
