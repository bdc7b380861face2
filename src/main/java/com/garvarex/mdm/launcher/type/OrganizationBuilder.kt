/*
 * Builds an Organization map whose only typed field is an optional logoUrl; the adapter is made
 * nullable so null can be stored, and build wraps __fields in an OrganizationMap.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.BuilderProperty
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder

class OrganizationBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder(customScalarAdapters) {
  var logoUrl: String? by BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  fun build(): OrganizationMap = OrganizationMap(
    __fields = __fields
  )
}
