/*
 * Collects MdmDevice fields in a map-backed builder: scalar fields pass through Apollo response
 * adapters, nested objects are stored as their map types, and build wraps the collected fields in
 * an MdmDeviceMap.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.BuilderProperty
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder

class MdmDeviceBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder(customScalarAdapters) {
  var id: String by BuilderProperty(customScalarAdapters.responseAdapterFor(String1.type))

  var launcherConfig: OrganizationLauncherConfigMap? by __fields

  var organization: OrganizationMap? by __fields

  var orgId: Long by BuilderProperty(customScalarAdapters.responseAdapterFor(Int64.type))

  fun build(): MdmDeviceMap = MdmDeviceMap(
    __fields = __fields
  )
}
