/*
 * Message-only exception; GqlInterceptor throws it when a 401 reply body is "csrf".
 */
package com.garvarex.gqlclient

class CsrfException(message: String) : Exception(message)
