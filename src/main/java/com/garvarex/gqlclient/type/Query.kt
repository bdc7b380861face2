/*
 * Builds the Query root object type once, when its companion initializes.
 */
package com.garvarex.gqlclient.type

import com.apollographql.apollo3.api.ObjectType

public class Query {
  public companion object {
    public val type: ObjectType = ObjectType.Builder(name = "Query").build()
  }
}
