/*
 * Sets currentMdmDevice into the inherited __fields map; build then wraps that same map as a
 * QueryMap.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder

class QueryBuilder(customScalarAdapters: CustomScalarAdapters) : ObjectBuilder(customScalarAdapters) {
  var currentMdmDevice: MdmDeviceMap by __fields

  fun build(): QueryMap = QueryMap(__fields)
}
