/*
 * Declares the GraphQL object type named Organization for use in Apollo type references.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.ObjectType

class Organization {
  companion object {
    val type: ObjectType = ObjectType.Builder(
        name = "Organization"
      )
      .build()
  }
}
