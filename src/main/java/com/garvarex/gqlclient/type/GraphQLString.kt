/*
 * Maps the GraphQL String scalar to kotlin.String; the setName and name fields use it.
 */
package com.garvarex.gqlclient.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Built-in String
 */
public class GraphQLString {
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
          "String",
          "kotlin.String")
  }
}
