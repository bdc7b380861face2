/*
 * Maps the JSON response of QTestVariablesQuery onto its Data object, whose single nullable
 * Boolean field is "exists", and writes it back out. Both directions use the one field name, so
 * the JSON that toJson writes can be read back by fromJson.
 */
package com.garvarex.gqlclient.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.QTestVariablesQuery

object QTestVariablesQuery_ResponseAdapter {
  object Data : Adapter<QTestVariablesQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("exists")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        QTestVariablesQuery.Data {
      var _exists: Boolean? = null
      // The loop keeps reading only while the next name matches index 0 ("exists"); any other
      // result stops it, so a missing field leaves exists null.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        _exists = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
      }
      return QTestVariablesQuery.Data(
        exists = _exists
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: QTestVariablesQuery.Data
    ) {
      // No beginObject or endObject is written here, so the surrounding object belongs to the
      // caller.
      writer.name("exists")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.exists)
    }
  }
}
