package com.garvarex.shared

import java.io.IOException

/**
 * Any IOException, including its subclasses, counts as a network failure.
 */
val Throwable.isNetworkException: Boolean get() = this is IOException
