/*
 * Converts between an inner and an outer type in both directions. The result variants wrap each
 * conversion in Either, so a thrown error becomes Err.
 */
package com.garvarex.shared

import java.io.IOException
import kotlin.Throws

interface Converter<InnerType, OuterType> {
    fun convertInbound(outerType: OuterType): InnerType = TODO()

    @Throws(IOException::class)
    fun convertOutbound(innerType: InnerType): OuterType = TODO()

    fun resultInbound(outerType: OuterType): Either<InnerType, Throwable> = try {
        Either.Ok(convertInbound(outerType))
    } catch (e: Throwable) {
        Either.Err(e)
    }

    fun resultOutbound(innerType: InnerType): Either<OuterType, Throwable> = try {
        Either.Ok(convertOutbound(innerType))
    } catch (e: Throwable) {
        Either.Err(e)
    }
}
