/*
 * Defines a GraphQL query, with no variables, that fetches the current device's launcher
 * configuration and its organization's logo URL through Apollo Kotlin's Query interface. A request
 * carries the document text or its operation ID. The response adapter then reads the JSON into the
 * nested Data, CurrentMdmDevice, LauncherConfig and Organization classes, following the root
 * selections. A companion builder can fill the same Data shape with fake values from a resolver.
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
import com.garvarex.mdm.launcher.adapter.MEMHomeScreenTemplateQuery_ResponseAdapter
import com.garvarex.mdm.launcher.selections.MEMHomeScreenTemplateQuerySelections
import com.garvarex.mdm.launcher.type.MdmAppIconSize
import com.garvarex.mdm.launcher.type.QueryBuilder
import com.garvarex.mdm.launcher.type.__CustomScalarAdapters
import com.garvarex.mdm.launcher.type.__Schema
import com.garvarex.mdm.launcher.type.buildQuery

class MEMHomeScreenTemplateQuery : Query<MEMHomeScreenTemplateQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * Reads the response JSON into Data through the object adapter for the root type.
     */
    override fun adapter(): Adapter<Data> = MEMHomeScreenTemplateQuery_ResponseAdapter.Data.obj()

    /**
     * Describes the response root as a field named data of the schema's Query type, carrying the
     * selection tree that mirrors the document's fields.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.garvarex.mdm.launcher.type.Query.type
    )
        .selections(selections = MEMHomeScreenTemplateQuerySelections.__root)
        .build()

    // This operation has no variables.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * Equality depends on the class alone, because the query carries no variables, so any two
     * instances describe the same request.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    /**
     * Hashes by class so that it agrees with equals.
     */
    override fun hashCode(): Int = this::class.hashCode()

    data class Data(
        val currentMdmDevice: CurrentMdmDevice?
    ) : Query.Data

    data class CurrentMdmDevice(
        val launcherConfig: LauncherConfig?,
        val organization: Organization?
    )

    /**
     * Only homeScreenShowLogo and appIconSize are non-nullable here; the four text fields may be
     * null.
     */
    data class LauncherConfig(
        val drivingApps: String?,
        val homeApps: String?,
        val homeScreenText: String?,
        val lockedDrivingScreenText: String?,
        val homeScreenShowLogo: Boolean,
        val appIconSize: MdmAppIconSize
    )

    data class Organization(
        val logoUrl: String?
    )

    companion object {
        /**
         * Identifies the operation without sending the full document text.
         */
        const val OPERATION_ID: String =
            "0ebd0aaeb604064a468b74da2d0fe1d17eac022614364defecb76f01e6d6eb3a"

        const val OPERATION_NAME: String = "MEMHomeScreenTemplate"

        /**
         * The document must list the same fields the selections and response adapter expect, or
         * parsing would not match.
         */
        val OPERATION_DOCUMENT: String
            get() = "query MEMHomeScreenTemplate { currentMdmDevice { launcherConfig { drivingApps homeApps homeScreenText lockedDrivingScreenText homeScreenShowLogo appIconSize } organization { logoUrl } } }"

        // Builds response data from the given resolver and builder block.
        fun Data(
            resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
            block: QueryBuilder.() -> Unit = {}
        ): Data {
            // The builder block becomes the root object, and the resolver supplies values for
            // fields the block leaves unset.
            return buildData(MEMHomeScreenTemplateQuery_ResponseAdapter.Data, MEMHomeScreenTemplateQuerySelections.__root, "Query",
                GlobalBuilder.buildQuery(block), resolver, __CustomScalarAdapters)
        }
    }
}
