/*
 * Converts QTestQuery's response data between JSON and QTestQuery.Data. The data's only field is
 * the nullable "name". fromJson reads that field and toJson writes it under the same key, so a
 * value written and read back keeps its name, null included.
 */
package com.garvarex.gqlclient.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.QTestQuery

object QTestQuery_ResponseAdapter {
  object Data : Adapter<QTestQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QTestQuery.Data {
      var _name: String? = null
      // The loop keeps reading while selectName picks index 0 of RESPONSE_NAMES, that is "name",
      // and any other result ends it. If "name" never comes, _name stays null and Data gets a null
      // name.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      return QTestQuery.Data(
        name = _name
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QTestQuery.Data) {
      writer.name("name")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
