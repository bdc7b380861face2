/*
 * Reads and writes the JSON response of MTestVariablesMutation, whose Data holds one nullable
 * String field, "setName". fromJson and toJson use the same field name, so the JSON that toJson
 * writes can be read back by fromJson.
 */
package com.garvarex.gqlclient.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.MTestVariablesMutation

object MTestVariablesMutation_ResponseAdapter {
  object Data : Adapter<MTestVariablesMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("setName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MTestVariablesMutation.Data {
      var _setName: String? = null
      // The loop runs only while selectName finds "setName" at index 0, and any other result stops
      // it; if the field is absent, Data.setName is null, and if it repeats, the last value wins.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        _setName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      return MTestVariablesMutation.Data(
        setName = _setName
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: MTestVariablesMutation.Data
    ) {
      // This writes the bare name/value pair inside an object that the caller opens and closes.
      writer.name("setName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.setName)
    }
  }
}
