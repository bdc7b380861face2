/*
 * Plain exception type that carries only a message and no cause.
 */
package com.garvarex.gqlclient

class PersistenceException(message: String): Exception(message)
