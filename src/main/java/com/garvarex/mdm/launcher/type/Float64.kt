/*
 * Maps the GraphQL scalar "float64" to Kotlin Double for Apollo adapters.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class Float64 {
  companion object {
    val type: CustomScalarType = CustomScalarType("float64", "kotlin.Double")
  }
}
