/*
 * Maps the GraphQL Boolean scalar to kotlin.Boolean; the create and exists fields use it.
 */
package com.garvarex.gqlclient.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in Boolean
 */
public class GraphQLBoolean {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
          "Boolean",
          "kotlin.Boolean")
  }
}
