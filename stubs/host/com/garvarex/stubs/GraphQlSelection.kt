/*
 * Part of the backend stand-in: answers a GraphQL document by selecting the fields it asks for from
 * the device record's data. A field with an argument selects the entry named by the argument's
 * value; a mutation field set<Name>(<name>: value) stores the value under <name> and returns it.
 */
package com.garvarex.stubs

import org.json.JSONArray
import org.json.JSONObject

class GraphQlSelection(document: String, private val variables: JSONObject) {
    private class Field(val name: String, val arguments: Map<String, Any?>, val selections: List<Field>)

    private val tokens = Regex("""[A-Za-z_][A-Za-z0-9_]*|\$|[{}():!,\[\]]|"(?:[^"\\]|\\.)*"|-?\d+(?:\.\d+)?""")
        .findAll(document).map { it.value }.toList()
    private var position = 0

    val isMutation: Boolean = tokens.firstOrNull() == "mutation"
    private val fields: List<Field>

    init {
        // Skip the operation type, name and variable definitions up to the selection set.
        var depth = 0
        while (position < tokens.size && !(tokens[position] == "{" && depth == 0)) {
            when (tokens[position]) {
                "(" -> depth++
                ")" -> depth--
            }
            position++
        }
        fields = selectionSet()
    }

    /**
     * The answer for this document, read from data; a mutation writes into data.
     */
    fun execute(data: JSONObject): JSONObject = select(data, fields, write = isMutation) as JSONObject

    private fun selectionSet(): List<Field> {
        expect("{")
        val result = mutableListOf<Field>()
        while (tokens[position] != "}") {
            val name = tokens[position++]
            val arguments = mutableMapOf<String, Any?>()
            if (tokens[position] == "(") {
                position++
                while (tokens[position] != ")") {
                    val argument = tokens[position++]
                    expect(":")
                    arguments[argument] = value()
                    if (tokens[position] == ",") position++
                }
                position++
            }
            val selections = if (position < tokens.size && tokens[position] == "{") selectionSet() else emptyList()
            result += Field(name, arguments, selections)
            if (tokens[position] == ",") position++
        }
        position++
        return result
    }

    private fun value(): Any? {
        val token = tokens[position++]
        return when {
            token == "$" -> variables.opt(tokens[position++])
            token.startsWith("\"") -> JSONObject("{\"v\":$token}").get("v")
            token == "true" || token == "false" -> token.toBoolean()
            token == "null" -> null
            else -> token.toBigDecimal()
        }
    }

    private fun expect(token: String) {
        check(tokens[position] == token) { "Expected $token at ${tokens[position]}" }
        position++
    }

    private fun select(source: Any?, selections: List<Field>, write: Boolean = false): Any? = when {
        source == null || source == JSONObject.NULL -> JSONObject.NULL
        selections.isEmpty() -> source
        source is JSONArray -> JSONArray((0 until source.length()).map { select(source.get(it), selections) })
        source is JSONObject -> JSONObject().also { answer ->
            selections.forEach { field -> answer.put(field.name, select(resolve(source, field, write), field.selections)) }
        }
        else -> JSONObject.NULL
    }

    private fun resolve(source: JSONObject, field: Field, write: Boolean): Any? {
        val argument = field.arguments.entries.singleOrNull()
        if (write && argument != null && field.name == "set" + argument.key.replaceFirstChar(Char::uppercase)) {
            source.put(argument.key, argument.value ?: JSONObject.NULL)
            return argument.value
        }
        val value = source.opt(field.name)
        return if (argument != null && value is JSONObject) value.opt(argument.value.toString()) else value
    }
}
