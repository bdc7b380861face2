/*
 * Describes a query's root selection as one Boolean field, exists, whose name argument is bound to
 * the operation variable name rather than to a literal.
 */
package com.garvarex.gqlclient.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.garvarex.gqlclient.type.GraphQLBoolean

public object QTestVariablesQuerySelections {
  /**
   * The argument holds a variable reference, so each execution can check a different name.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "exists",
      type = GraphQLBoolean.type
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
