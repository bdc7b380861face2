/*
 * Maps the GraphQL scalar "int64" to Kotlin Long, as used for orgId.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class Int64 {
  companion object {
    val type: CustomScalarType = CustomScalarType("int64", "kotlin.Long")
  }
}
