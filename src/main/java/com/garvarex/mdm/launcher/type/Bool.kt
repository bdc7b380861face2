/*
 * Declares the GraphQL scalar "bool" as mapped to Kotlin Boolean.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class Bool {
  companion object {
    val type: CustomScalarType = CustomScalarType("bool", "kotlin.Boolean")
  }
}
