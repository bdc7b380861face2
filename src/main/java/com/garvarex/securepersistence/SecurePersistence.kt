package com.garvarex.securepersistence

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import de.lorsatec.android.securestoragelibrary.SecurePreferences
import de.lorsatec.android.securestoragelibrary.SecureStorageException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
@Deprecated("Migrate to PersistenceV2 - For existing keys, use MigrationPersistence. For new keys, use DataStorePersistence.")
class SecurePersistence @Inject constructor(
    @ApplicationContext private val ctx: Context,
) : Persistence {

    // Values of this length or longer are stored in chunks
    private val chunkSize: Int = 240

    /**
     * A value counts as chunked when its count key exists, so the count key is checked before the
     * plain key.
     */
    override fun get(key: String, defaultValue: String?): String? = if (ctx.isChunked(key)) {
        ctx.getChunked(key, defaultValue)
    } else {
        SecurePreferences.getStringValue(ctx, key, defaultValue)
    }

    override fun set(key: String, value: String) {
        try {
            // Whichever form the old value took, it goes first, so it can't shadow the new one.
            remove(key)
            // Lengths 0 to 239 are stored directly; a 500-character value becomes chunks of 240,
            // 240 and 20.
            when (value.length) {
                // Strings under some length work natively
                in 0 until chunkSize -> SecurePreferences.setValue(ctx, key, value)
                else -> ctx.setChunked(key, value)
            }
        } catch (_: Throwable) {
            // Failures are only logged, so the caller cannot tell the value was not written.
            Timber.w("Failed to set persistence key: $key")
        }
    }

    override fun remove(key: String) {
        if (ctx.isChunked(key)) {
            // The count is read before any removal, since the chunk keys can only be found through
            // it.
            val numberOfChunks = SecurePreferences.getIntValue(ctx, key.chunkSizeKey(), 0)
            (0 until numberOfChunks).forEach { chunkNumber ->
                SecurePreferences.removeValue(ctx, key + chunkNumber.toString())
            }
            // Remember to remove the chunk count key we used for housekeeping
            SecurePreferences.removeValue(ctx, key.chunkSizeKey())
        } else {
            // Else just remove the key
            SecurePreferences.removeValue(ctx, key)
        }
    }

    // We use this key to keep track of the number of chunks the string is in.
    // Note that this is concatenated with the main key.
    private fun String.chunkSizeKey() = this + "_numberOfChunks"

    /**
     * Chunk keys are the key plus the index with no separator, for example "token0", "token1".
     */
    @Throws(SecureStorageException::class)
    internal fun Context.setChunked(key: String, value: String) {
        val chunks = value.chunked(chunkSize)

        // Keep track of the number of chunks for retrieval later
        SecurePreferences.setValue(this, key.chunkSizeKey(), chunks.size)

        chunks.forEachIndexed { index, s -> SecurePreferences.setValue(this, key + index, s) }
    }

    internal fun Context.getChunked(key: String, defaultValue: String?): String? {
        val numberOfChunks = SecurePreferences.getIntValue(this, key.chunkSizeKey(), 0)

        // If there are no chunks, return null
        if (numberOfChunks == 0) return null

        val chunks = mutableListOf<String>()

        // Add the chunks in order
        for (i in 0 until numberOfChunks) {
            // Any chunk that resolves to null abandons the whole value.
            val chunk = SecurePreferences.getStringValue(this, key + i, defaultValue) ?: return null
            chunks.add(chunk)
        }

        // The list is never empty here because numberOfChunks is above zero, so reduce cannot
        // throw.
        return chunks.reduce { acc, s -> acc + s }
    }

    internal fun Context.isChunked(key: String): Boolean = SecurePreferences.contains(this, key.chunkSizeKey())
}
