/*
 * Describes the GraphQL mutation MTest, which takes no variables and reads one nullable Boolean
 * field, create; Apollo sends it using document, id and name, and parses the response with adapter
 * and rootField.
 */
package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.garvarex.gqlclient.adapter.MTestMutation_ResponseAdapter
import com.garvarex.gqlclient.selections.MTestMutationSelections

class MTestMutation : Mutation<MTestMutation.Data> {

    data class Data(val create: Boolean?) : Mutation.Data
    
    /**
     * All instances are equal because the mutation carries no variables, and hashCode uses the
     * class so it stays consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return other::class == this::class
    }

    override fun hashCode(): Int = this::class.hashCode()

    override fun document(): String = OPERATION_DOCUMENT

    override fun id(): String = OPERATION_ID

    override fun name(): String = OPERATION_NAME

    /**
     * Writes nothing, since the operation declares no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    override fun adapter(): Adapter<Data> = MTestMutation_ResponseAdapter.Data.obj()

    /**
     * The root field is of type Mutation with the generated selections, which Apollo uses to walk
     * the response.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = com.garvarex.gqlclient.type.Mutation.type
    ).selections(MTestMutationSelections.__root).build()

    companion object {
        const val OPERATION_ID: String = "56f45b661b1b288bc1d3e7243312203decde9973a88ac9e476389e0fdb37e517"

        const val OPERATION_NAME: String = "MTest"

        val OPERATION_DOCUMENT: String = "mutation MTest { create }"
    }
}
