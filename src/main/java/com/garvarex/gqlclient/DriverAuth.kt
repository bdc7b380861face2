/*
 * Credentials variant with fleet id, username and password; principal() yields "DriverAuth".
 */
package com.garvarex.gqlclient

data class DriverAuth(
    val fleetId: String,
    val username: String,
    val password: String
) : AuthCredentials()
