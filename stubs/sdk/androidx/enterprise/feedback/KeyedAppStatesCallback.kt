/*
 * Stand-in for androidx.enterprise:enterprise-feedback (not served): the result of sending states.
 */
package androidx.enterprise.feedback

fun interface KeyedAppStatesCallback {
    fun onResult(errorCode: Int, throwable: Throwable?)

    companion object {
        const val STATUS_SUCCESS = 0
        const val STATUS_UNKNOWN_ERROR = 1
    }
}
