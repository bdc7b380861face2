/*
 * Describes a mutation's root selection as one Boolean field named create, with no arguments.
 */
package com.garvarex.gqlclient.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.garvarex.gqlclient.type.GraphQLBoolean

public object MTestMutationSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "create",
      type = GraphQLBoolean.type
    ).build()
  )
}
