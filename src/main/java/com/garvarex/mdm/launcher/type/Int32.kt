/*
 * Maps the GraphQL scalar "int32" to Kotlin Int for Apollo adapters.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class Int32 {
  companion object {
    val type: CustomScalarType = CustomScalarType("int32", "kotlin.Int")
  }
}
