/*
 * Declares the single suspend entry point that sets up the launcher's authenticated connection.
 */
package com.garvarex.mdm.launcher.auth

interface AuthRepository {
    suspend fun connect()
}
