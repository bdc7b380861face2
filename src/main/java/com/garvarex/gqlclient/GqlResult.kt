/*
 * Holds either data or a nullable error message. onOk and onErr run their block only for the
 * matching case and otherwise return null.
 */
package com.garvarex.gqlclient

sealed class GqlResult<out D> {
    data class Success<out D>(val data: D) : GqlResult<D>()
    data class Error(val error: String?) : GqlResult<Nothing>()

    fun <R> onOk(block: (D) -> R): R? {
        return if (this is Success) block(data) else null
    }

    fun onErr(block: (String?) -> Unit): Unit? {
        return if (this is Error) block(error) else null
    }
}
