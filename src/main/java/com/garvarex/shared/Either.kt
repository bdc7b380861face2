package com.garvarex.shared

/**
 * Holds either an [Ok] value or an [Err] value.
 *
 * It is useful in a functional programming setting where the caller (of a function) knows that we need to know if the
 * result is success or an error, along with the relevant info.
 */
sealed class Either<out T, out E> {
    /**
     * Nothing as the error type lets an Ok be used as any Either<T, E> through covariance.
     */
    data class Ok<out T>(val value: T) : Either<T, Nothing>()

    data class Err<out E>(val value: E) : Either<Nothing, E>()

    // Check which state the 'Either' is holding.
    val isOk get() = this is Ok<T>

    val isErr get() = !isOk

    /**
     * Also returns null for Ok(null), so null alone does not tell Ok and Err apart when T is
     * nullable.
     */
    fun okOrNull(): T? = (this as? Ok)?.value

    fun errOrNull(): E? = (this as? Err)?.value

    // Run one of two functions depending on whether it is an 'Ok' or an 'Err' to "unwrap" the underlying value.
    fun <R> fold(
        ifOk: (T) -> R,
        ifErr: (E) -> R,
    ): R = if (this is Ok) ifOk(value) else ifErr((this as Err).value)

    // Map a function over the underlying value of the 'Either' if it is an Ok value and return a new Either.
    fun <R> map(mapper: (T) -> R): Either<R, E> =
        when (this) {
            is Ok -> Ok(mapper(this.value))
            is Err -> this
        }

    // Map a function over the underlying value of the 'Either' if it is an Err value and return a new Either.
    fun <R> mapErr(mapper: (E) -> R): Either<T, R> =
        when (this) {
            is Ok -> this
            is Err -> Err(mapper(this.value))
        }

    // Run a function on the Ok value of the 'Either'.  This does NOT modify the 'Either' object.
    inline fun onOk(action: (T) -> Unit) =
        this.also {
            // Returns the same instance, so onOk and onErr calls can be chained.
            if (this is Ok) action(this.value)
        }

    // Run a function on the Err value of the 'Either'.  This does NOT modify the 'Either' object.
    inline fun onErr(action: (E) -> Unit) =
        this.also {
            if (this is Err) action(this.value)
        }

    companion object {
        /**
         * Shared instances for results that carry no data.
         */
        val unitOk = Ok( Unit )
        val unitErr = Err( Unit )

        // Promote an object to an 'Ok' value of an 'Either'.
        fun <T> asOk(value: T): Either<T, Nothing> = Ok(value)

        // Promote an object to an 'Err' value of an 'Either'.
        fun <E> asErr(value: E): Either<Nothing, E> = Err(value)

        // Run 'block', wrapping its result in Ok or anything it throws in Err.
        inline fun <T> catch(block: () -> T): Either<T, Throwable> =
            try {
                // Catches every Throwable, including Errors and cancellation exceptions, and turns
                // it into Err instead of rethrowing.
                Ok(block())
            } catch (t: Throwable) {
                Err(t)
            }
        /**
         * Same as catch, but block runs with the receiver as this, for example value.catch {
         * parse() }.
         */
        fun <T, R> T.catch(block: T.() -> R): Either<R, Throwable> =
            try {
                Ok(block())
            } catch (t: Throwable) {
                Err(t)
            }
    }
}

// Calls 'transform' if the 'Either' is an Ok value, otherwise just returns the Err value.
fun <T, E, R> Either<T, E>.flatMap(transform: (T) -> Either<R, E>): Either<R, E> =
    when (this) {
        is Either.Ok -> transform(value)
        is Either.Err -> this
    }

// Calls 'transform' if the 'Either' is an Err value, otherwise just returns the Ok value.
fun <T, E, R> Either<T, E>.flatMapErr(transform: (E) -> Either<T, R>): Either<T, R> =
    when (this) {
        is Either.Ok -> this
        is Either.Err -> transform(value)
    }

/**
 * true becomes Ok(Unit) and false becomes Err(Unit).
 */
fun Boolean.asError(): Either<Unit, Unit> =
    if (this) {
       Either.unitOk
    } else { 
       Either.unitErr
     }
