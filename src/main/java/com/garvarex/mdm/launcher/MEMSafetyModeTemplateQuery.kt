/*
 * Defines an Apollo GraphQL query with no variables that fetches the current MDM device's launcher
 * configuration: three driving-related strings (app to launch, deeplink, behavior) plus four
 * numeric thresholds. The query class supplies its document, name and id, and hands response
 * parsing to a generated response adapter, with the selection tree exposed through rootField.
 * Parsed results arrive as nested immutable data classes, where both the device and its config may
 * be null. The companion's Data function builds sample data from a fake resolver and the schema,
 * with no network call.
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
import com.garvarex.mdm.launcher.adapter.MEMSafetyModeTemplateQuery_ResponseAdapter
import com.garvarex.mdm.launcher.selections.MEMSafetyModeTemplateQuerySelections
import com.garvarex.mdm.launcher.type.QueryBuilder
import com.garvarex.mdm.launcher.type.__CustomScalarAdapters
import com.garvarex.mdm.launcher.type.__Schema
import com.garvarex.mdm.launcher.type.buildQuery

class MEMSafetyModeTemplateQuery() : Query<MEMSafetyModeTemplateQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Nothing is written because the query declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = MEMSafetyModeTemplateQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.garvarex.mdm.launcher.type.Query.type
    ).selections(MEMSafetyModeTemplateQuerySelections.__root).build()

  /**
   * Any two instances are equal because the class holds no per-instance state, and hashCode stays
   * consistent by using the class hash.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val currentMdmDevice: CurrentMdmDevice?,
  ) : Query.Data

  data class CurrentMdmDevice(
    val launcherConfig: LauncherConfig?,
  )

  data class LauncherConfig(
    val appToLaunchOnDriving: String?,
    val deeplinkOnDriving: String?,
    val drivingAppBehavior: String?,
    val speedThreshold: Long,
    val timeThreshold: Long,
    val unlockSpeedThreshold: Long,
    val unlockTimeThreshold: Long,
  )

  companion object {
    const val OPERATION_ID: String =
        "476a781a599d8f49943d7668b04248e6e19a589dc80ac3a5c549a41e981dc4ae"

    val OPERATION_DOCUMENT: String
      get() = "query MEMSafetyModeTemplate { currentMdmDevice { launcherConfig { appToLaunchOnDriving deeplinkOnDriving drivingAppBehavior speedThreshold timeThreshold unlockSpeedThreshold unlockTimeThreshold } } }"

    const val OPERATION_NAME: String = "MEMSafetyModeTemplate"

    /**
     * Builds a Data value from the QueryBuilder block, and the resolver supplies values for any
     * fields the block leaves unset.
     */
    fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        MEMSafetyModeTemplateQuery_ResponseAdapter.Data,
        MEMSafetyModeTemplateQuerySelections.__root,
        "Query",
        GlobalBuilder.buildQuery(block),
        resolver,
        __CustomScalarAdapters,
    )
  }
}
