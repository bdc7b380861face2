/*
 * Declares the Query object type and a builder entry point that sets __typename before running the
 * caller's block and building the result.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.BuilderScope

class Query {
  companion object {
    val type: ObjectType = ObjectType.Builder("Query").build()
  }
}

inline fun BuilderScope.buildQuery(block: QueryBuilder.() -> Unit): QueryMap {
  val builder = QueryBuilder(customScalarAdapters)
  // This is set before block() runs, so the block can still overwrite it.
  builder.__typename = "Query"
  builder.block()
  return builder.build()
}
