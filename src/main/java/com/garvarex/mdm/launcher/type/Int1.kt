/*
 * Maps the lowercase GraphQL scalar "int" to Kotlin Int for Apollo.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class Int1 {
  companion object {
    val type: CustomScalarType = CustomScalarType("int", "kotlin.Int")
  }
}
