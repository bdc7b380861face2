package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.ObjectType

class Query {
  companion object {
    /**
     * Built once in the companion; the type carries only its name.
     */
    val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
