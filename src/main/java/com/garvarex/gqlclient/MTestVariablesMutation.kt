/*
 * Describes a GraphQL mutation whose only variable is a required name string and whose result is
 * the nullable setName field. Apollo writes the variables through serializeVariables, sends the
 * document or its id, and decodes the reply into Data through adapter().
 */
package com.garvarex.gqlclient

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.garvarex.gqlclient.adapter.MTestVariablesMutation_ResponseAdapter
import com.garvarex.gqlclient.adapter.MTestVariablesMutation_VariablesAdapter
import com.garvarex.gqlclient.selections.MTestVariablesMutationSelections

// TEST MUTATION VARIABLE
data class MTestVariablesMutation(
    val name: String
) : Mutation<MTestVariablesMutation.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        MTestVariablesMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = MTestVariablesMutation_ResponseAdapter.Data.obj()

    /**
     * The root field is named data and typed as the schema's Mutation; its selection set describes
     * the response shape.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = com.garvarex.gqlclient.type.Mutation.type
    ).selections(MTestVariablesMutationSelections.__root).build()

    data class Data(
        val setName: String?
    ) : Mutation.Data

    companion object {
        const val OPERATION_ID: String = "b3d98dd89e07ddb199d596b9e5936807eb756a1f773012de8b2d8a602a27f047"

        /**
         * The escaped dollar signs stop Kotlin string templates, so the server receives the
         * GraphQL variable reference.
         */
        val OPERATION_DOCUMENT: String
          get() = "mutation MTestVariables(\$name: String!) { setName(name: \$name) }"

        const val OPERATION_NAME: String = "MTestVariables"
    }
}
