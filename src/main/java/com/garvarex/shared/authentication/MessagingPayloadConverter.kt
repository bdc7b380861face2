/*
 * Turns a push message's string data map into a PayloadContent. The token, orgId, deviceId and
 * graphql_hostname entries are required, while the issue timestamp and idempotency key are
 * optional.
 */
package com.garvarex.shared.authentication

import com.garvarex.shared.Converter
import com.garvarex.shared.authentication.entities.DeviceInfo
import com.garvarex.shared.authentication.entities.RefreshToken

/**
 * Handles conversion of a push notification payload.
 */
object MessagingPayloadConverter : Converter<PayloadContent, Map<String, String>> {
    private const val TOKEN_PUSH_MESSAGE_KEY = "token"
    private const val ORG_ID_PUSH_MESSAGE_KEY = "orgId"
    private const val DEVICE_ID_PUSH_MESSAGE_KEY = "deviceId"
    private const val TOKEN_ISSUED_TIMESTAMP_KEY = "tokenIssuedTimestamp"
    private const val GRAPHQL_HOSTNAME = "graphql_hostname"
    private const val IDEMPOTENCY_KEY = "idempotency_key"

    /**
     * Each required key that is missing throws IllegalArgumentException naming that key. The first
     * absent one, checked in the order token, orgId, deviceId, graphql_hostname, decides the
     * message.
     */
    override fun convertInbound(outerType: Map<String, String>): PayloadContent {
        val token = outerType[TOKEN_PUSH_MESSAGE_KEY]
            ?: throw IllegalArgumentException("Missing key: $TOKEN_PUSH_MESSAGE_KEY")
        val orgId = outerType[ORG_ID_PUSH_MESSAGE_KEY]
            ?: throw IllegalArgumentException("Missing key: $ORG_ID_PUSH_MESSAGE_KEY")
        val deviceId = outerType[DEVICE_ID_PUSH_MESSAGE_KEY]
            ?: throw IllegalArgumentException("Missing key: $DEVICE_ID_PUSH_MESSAGE_KEY")
        // An absent or non-numeric value, such as "abc", becomes null instead of failing.
        val tokenIssuedMs = outerType[TOKEN_ISSUED_TIMESTAMP_KEY]?.toLongOrNull()
        val hostname = outerType[GRAPHQL_HOSTNAME]
            ?: throw IllegalArgumentException("Missing key: $GRAPHQL_HOSTNAME")
        val idempotencyKey = outerType[IDEMPOTENCY_KEY]
        // orgId must parse as a Long here; a value like "12a" throws NumberFormatException.
        return PayloadContent(
            RefreshToken(token),
            DeviceInfo(orgId.toLong(), deviceId),
            tokenIssuedMs,
            hostname,
            idempotencyKey
        )
    }
}
