/*
 * Plain exception type that carries only a message and no cause.
 */
package com.garvarex.gqlclient

class NetworkException(message: String): Exception(message)
