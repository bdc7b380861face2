/*
 * Declares a GraphQL query with no variables that asks for the current device's id and orgId,
 * using Apollo Kotlin's Query interface. A client sends it using document(), name() and id(), then
 * parses the response JSON into Data through adapter(). rootField() ties the selections to the
 * schema's Query type for caching.
 */
package com.garvarex.mdm.launcher

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DefaultFakeResolver
import com.apollographql.apollo3.api.FakeResolver
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.buildData
import com.apollographql.apollo3.api.GlobalBuilder
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.garvarex.mdm.launcher.adapter.MEMDeviceInfoQuery_ResponseAdapter
import com.garvarex.mdm.launcher.selections.MEMDeviceInfoQuerySelections
import com.garvarex.mdm.launcher.type.QueryBuilder
import com.garvarex.mdm.launcher.type.__CustomScalarAdapters
import com.garvarex.mdm.launcher.type.__Schema
import com.garvarex.mdm.launcher.type.buildQuery

class MEMDeviceInfoQuery : Query<MEMDeviceInfoQuery.Data> {
  /**
   * Because the query has no variables, every instance is interchangeable, so equality and
   * hashCode depend on class alone.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode() = this::class.hashCode()

  override fun document() = OPERATION_DOCUMENT

  override fun name() = OPERATION_NAME

  override fun id() = OPERATION_ID

  /**
   * Writes nothing because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = MEMDeviceInfoQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      "data", com.garvarex.mdm.launcher.type.Query.type
  ).selections(MEMDeviceInfoQuerySelections.__root).build()

  data class CurrentMdmDevice(
    val id: String,
    val orgId: Long,
  )

  /**
   * currentMdmDevice is null whenever the response carries null for that field.
   */
  data class Data(
    val currentMdmDevice: CurrentMdmDevice?,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "ee7a90f2ef672a3c7e2056c266ef4f957920601ab43475a9412b89a66b3302dc"

    val OPERATION_DOCUMENT: String
      get() = "query MEMDeviceInfo { currentMdmDevice { id orgId } }"

    const val OPERATION_NAME: String = "MEMDeviceInfo"

    /**
     * Builds a Data for tests through buildData: block sets chosen fields, the resolver invents
     * the rest, and the cast narrows buildData's result.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {}
    ): Data = buildData(MEMDeviceInfoQuery_ResponseAdapter.Data,
        MEMDeviceInfoQuerySelections.__root, "Query", GlobalBuilder.buildQuery(block), resolver,
        __CustomScalarAdapters) as Data
  }
}
