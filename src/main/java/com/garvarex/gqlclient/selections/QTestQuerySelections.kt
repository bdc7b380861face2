/*
 * Describes a query's root selection as one String field named name, with no arguments.
 */
package com.garvarex.gqlclient.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.garvarex.gqlclient.type.GraphQLString

public object QTestQuerySelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type
    ).build()
  )
}
