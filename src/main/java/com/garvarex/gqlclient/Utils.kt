package com.garvarex.gqlclient

import okhttp3.RequestBody
import okio.Buffer

// Convenience for retrieving the string content of a request body.
fun RequestBody?.string(): String? {
    if (this == null) return null
    val buffer = okio.Buffer()
    this.writeTo(buffer)
    // Decodes as UTF-8 regardless of the body's declared content type charset.
    return buffer.readUtf8()
}
