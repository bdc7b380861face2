package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.BuilderScope

inline fun BuilderScope.buildOrganizationLauncherConfig(block: OrganizationLauncherConfigBuilder.() -> Unit): OrganizationLauncherConfigMap {
  return OrganizationLauncherConfigBuilder(customScalarAdapters).run {
    // __typename is set before block runs, so block may still overwrite it.
    set__typename("OrganizationLauncherConfig")
    block()
    build()
  }
}
