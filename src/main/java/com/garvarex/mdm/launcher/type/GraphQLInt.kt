/*
 * Maps the GraphQL Int scalar to Kotlin Int for Apollo adapters.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
