/*
 * Sealed base for credential kinds; principal() returns the subclass's simple name, such as
 * "DriverAuth".
 */
package com.garvarex.gqlclient

sealed class AuthCredentials {
    fun principal() = this::class.simpleName.toString()
}
