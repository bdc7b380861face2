/*
 * Describes a mutation's root selection as one String field, setName, whose name argument is bound
 * to the operation variable name rather than to a literal.
 */
package com.garvarex.gqlclient.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.garvarex.gqlclient.type.GraphQLString

public object MTestVariablesMutationSelections {
  /**
   * The argument holds a variable reference, so each execution can pass a different name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setName",
      type = GraphQLString.type
    ).arguments(
      listOf(
        CompiledArgument.Builder(
          name = "name",
          value = CompiledVariable(
            name = "name"
          )
        ).build()
      )
    ).build()
  )
}
