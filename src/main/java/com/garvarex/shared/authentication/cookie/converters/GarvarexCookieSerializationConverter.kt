/*
 * Converts a GarvarexCookie to and from a JSON string. It copies the fields into
 * SerializedCookieFields, renames expiresAtMs to expiresAt, and encodes or decodes the result with
 * the default Json instance.
 */
package com.garvarex.shared.authentication.cookie.converters

import com.garvarex.shared.Converter
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object GarvarexCookieSerializationConverter : Converter<GarvarexCookie, String> {
    /**
     * The default Json is strict, so malformed JSON, missing keys or unknown keys make this throw
     * a SerializationException.
     */
    override fun convertInbound(outerType: String): GarvarexCookie =
        Json.decodeFromString<SerializedCookieFields>(outerType)
            .let { serialized ->
                GarvarexCookie(
                    name = serialized.name,
                    value = serialized.value,
                    path = serialized.path,
                    domain = serialized.domain,
                    expiresAtMs = serialized.expiresAt
                )
            }

    /**
     * A null name, path or domain is written as an explicit JSON null, so the output decodes back
     * through convertInbound.
     */
    override fun convertOutbound(innerType: GarvarexCookie): String =
        with(innerType) {
            Json.encodeToString(
                value = SerializedCookieFields(
                    name = name,
                    value = value,
                    path = path,
                    domain = domain,
                    expiresAt = expiresAtMs
                )
            )
        }
}
