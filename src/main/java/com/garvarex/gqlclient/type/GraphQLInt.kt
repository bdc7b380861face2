/*
 * Maps the GraphQL Int scalar to kotlin.Int for compiled selections.
 */
package com.garvarex.gqlclient.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in Int
 */
public class GraphQLInt {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
          "Int",
          "kotlin.Int")
  }
}
