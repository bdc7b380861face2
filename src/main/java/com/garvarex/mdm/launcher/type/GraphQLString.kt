/*
 * Maps the GraphQL String scalar to Kotlin String for Apollo adapters.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
