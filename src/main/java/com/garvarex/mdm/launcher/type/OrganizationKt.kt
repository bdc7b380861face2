/*
 * Provides the Organization builder entry point: it sets __typename to Organization, runs the
 * caller's block, then returns the built OrganizationMap.
 */
@file:JvmName("OrganizationKt")

package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.BuilderScope

inline fun BuilderScope.buildOrganization(block: OrganizationBuilder.() -> Unit): OrganizationMap {
  val builder = OrganizationBuilder(customScalarAdapters)
  builder.__typename = "Organization"
  block.invoke(builder)
  return builder.build()
}
