/*
 * Credentials variant holding a single auth id; principal() yields "EmmDeviceAuth".
 */
package com.garvarex.gqlclient

data class EmmDeviceAuth(val authId: String) : AuthCredentials()
