/*
 * Converts the JSON response of MTestMutation to and from its Data object, which holds a single
 * nullable Boolean field named "create".
 */
package com.garvarex.gqlclient.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.MTestMutation

object MTestMutation_ResponseAdapter {
  object Data : Adapter<MTestMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("create")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MTestMutation.Data {
      var _create: Boolean? = null
      // The loop runs only while the next name is "create" (index 0), and any other result ends
      // it; if "create" never appears, the field stays null, and a repeated "create" keeps the
      // last value.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        _create = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
      }
      return MTestMutation.Data(
        create = _create
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MTestMutation.Data) {
      // Only the name and value are written here, so the caller must already have opened the
      // enclosing JSON object and must close it afterwards.
      writer.name("create")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.create)
    }
  }
}
