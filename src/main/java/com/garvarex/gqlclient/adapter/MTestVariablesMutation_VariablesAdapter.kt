/*
 * Writes the variables of MTestVariablesMutation as JSON with a single "name" field, passed
 * through StringAdapter as a non-null string. Reading the type back is refused: fromJson always
 * throws, since the type only ever goes into a request.
 */
package com.garvarex.gqlclient.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.MTestVariablesMutation

object MTestVariablesMutation_VariablesAdapter : Adapter<MTestVariablesMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MTestVariablesMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MTestVariablesMutation) {
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
