/*
 * Maps MdmAppIconSize to and from its raw JSON string. fromJson turns the string into a value
 * through safeValueOf, and toJson writes value.rawValue back as a plain string.
 */
package com.garvarex.mdm.launcher.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.mdm.launcher.type.MdmAppIconSize

object MdmAppIconSize_ResponseAdapter : Adapter<MdmAppIconSize> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MdmAppIconSize {
    // If nextString returns null, the !! throws NullPointerException and no value is built.
    val rawValue = reader.nextString()!!
    return MdmAppIconSize.safeValueOf(rawValue)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MdmAppIconSize) {
    writer.value(value.rawValue)
  }
}
