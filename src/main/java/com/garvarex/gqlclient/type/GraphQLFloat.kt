/*
 * Maps the GraphQL Float scalar onto kotlin.Float, which Kotlin stores in 32 bits.
 */
package com.garvarex.gqlclient.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in Float
 */
public class GraphQLFloat {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
          "Float",
          "kotlin.Float")
  }
}
