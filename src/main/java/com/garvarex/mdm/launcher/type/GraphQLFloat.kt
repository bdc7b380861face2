/*
 * Maps the GraphQL Float scalar to kotlin.Float for Apollo scalar adapters.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLFloat {
  companion object {
    val type: CustomScalarType = CustomScalarType("Float", "kotlin.Float")
  }
}
