/*
 * Describes a GraphQL query with no variables that reads a nullable name field. Apollo sends the
 * document or id and decodes the reply into Data through adapter(); rootField gives the selection
 * set typed as the schema's Query.
 */
package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.adapter.QTestQuery_ResponseAdapter
import com.garvarex.gqlclient.selections.QTestQuerySelections

// TEST QUERY
class QTestQuery(
) : Query<QTestQuery.Data> {
    /**
     * The class has no fields, so any two instances of the exact same runtime class are equal,
     * while subclasses compare unequal.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    /**
     * Hashes only the class so that equal instances share a hash code, matching equals.
     */
    override fun hashCode(): Int = this::class.hashCode()

    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    /**
     * The query declares no variables, so nothing is written here.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<Data> = QTestQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.garvarex.gqlclient.type.Query.type
    ).selections(QTestQuerySelections.__root).build()

    data class Data(
        val name: String?
    ) : Query.Data

    companion object {
        const val OPERATION_ID: String = "08c721137b68176ae0b2dd377471c19c67dccbee438af0c42285cd155f4b7ea2"

        val OPERATION_DOCUMENT: String
          get() = "query QTest { name }"

        const val OPERATION_NAME: String = "QTest"
    }
}
