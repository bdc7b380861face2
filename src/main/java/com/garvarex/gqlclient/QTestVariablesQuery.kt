/*
 * Describes a GraphQL query that sends a required name string and reads back the nullable Boolean
 * exists field. Because it is a data class, two queries with the same name are equal. Apollo
 * writes the variable through serializeVariables and decodes the reply into Data through
 * adapter().
 */
package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.adapter.QTestVariablesQuery_ResponseAdapter
import com.garvarex.gqlclient.adapter.QTestVariablesQuery_VariablesAdapter
import com.garvarex.gqlclient.selections.QTestVariablesQuerySelections

data class QTestVariablesQuery(
    val name: String
) : Query<QTestVariablesQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The generated adapter writes the name property, which is non-null to match String! in the
     * document.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        QTestVariablesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = QTestVariablesQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.garvarex.gqlclient.type.Query.type
    ).selections(QTestVariablesQuerySelections.__root).build()

    /**
     * exists is nullable, so a null value in the response can still be represented.
     */
    data class Data(
        val exists: Boolean?
    ) : Query.Data

    companion object {
        const val OPERATION_ID: String = "49e95c458653f90010a59312907413ac2502098190f7bae044cbf5acbc999147"

        val OPERATION_DOCUMENT: String
          get() = "query QTestVariables(\$name: String!) { exists(name: \$name) }"

        const val OPERATION_NAME: String = "QTestVariables"
    }
}
