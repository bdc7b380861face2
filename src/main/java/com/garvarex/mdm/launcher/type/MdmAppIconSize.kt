/*
 * Lists the icon sizes the schema allows, with a fallback constant for server values the client
 * does not know.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.EnumType

enum class MdmAppIconSize(
  val rawValue: String
) {
  Large("Large"),
  Medium("Medium"),
  Small("Small"),
  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__")
  ;

  companion object {
    val type: EnumType = EnumType(
      name = "MdmAppIconSize",
      values = listOf(
        "Large",
        "Medium",
        "Small"
      )
    )
    @Suppress("USELESS_CAST")
    fun safeValueOf(rawValue: String): MdmAppIconSize = values().find { it.rawValue == rawValue } ?:
        UNKNOWN__ as MdmAppIconSize
    /**
     * Leaves out UNKNOWN__, unlike values().
     */
    fun knownValues(): Array<MdmAppIconSize> = arrayOf(
      Large,
      Medium,
      Small
    )
  }
}
