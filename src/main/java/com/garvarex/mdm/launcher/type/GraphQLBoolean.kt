/*
 * Maps the built-in GraphQL Boolean scalar to Kotlin Boolean for Apollo.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
