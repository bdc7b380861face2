/*
 * Plain exception that carries only a message and adds no fields.
 */
package com.garvarex.gqlclient

class AuthException(message: String) : Exception(message)
