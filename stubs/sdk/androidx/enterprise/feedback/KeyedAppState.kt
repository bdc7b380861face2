/*
 * Stand-in for androidx.enterprise:enterprise-feedback (not served): one keyed app state that an
 * app reports to its device policy controller. Only the members the app calls.
 */
package androidx.enterprise.feedback

class KeyedAppState private constructor(val key: String, val message: String?) {
    class Builder internal constructor() {
        private var key: String? = null
        private var message: String? = null

        fun setKey(key: String) = apply { this.key = key }

        fun setMessage(message: String?) = apply { this.message = message }

        fun build(): KeyedAppState = KeyedAppState(requireNotNull(key) { "A key is required" }, message)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
