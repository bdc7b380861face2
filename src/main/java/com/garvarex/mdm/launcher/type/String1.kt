/*
 * Declares a custom scalar named string that maps to kotlin.String.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarType

class String1 {
  companion object {
    val type: CustomScalarType = CustomScalarType("""string""", """kotlin.String""")
  }
}
