package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.BuilderScope

inline fun BuilderScope.buildQuery(block: QueryBuilder.() -> Unit): QueryMap {
  val builder = QueryBuilder(customScalarAdapters)
  // Set before block runs, so block can still overwrite __typename.
  builder.set__typename("Query")
  builder.block()
  return builder.build()
}
