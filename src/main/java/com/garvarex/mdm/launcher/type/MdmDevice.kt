/*
 * Declares the GraphQL object type named MdmDevice for Apollo type references.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.ObjectType

class MdmDevice {
  companion object {
    val type: ObjectType = ObjectType.Builder(
        name = "MdmDevice"
      )
      .build()
  }
}
