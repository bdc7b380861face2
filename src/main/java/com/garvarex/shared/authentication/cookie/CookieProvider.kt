/*
 * Contract for storing a cookie, reporting success or failure through Either.
 */
package com.garvarex.shared.authentication.cookie

import com.garvarex.shared.Either

interface CookieProvider {
    fun set(cookie: GarvarexCookie): Either<Unit, Unit>
}
