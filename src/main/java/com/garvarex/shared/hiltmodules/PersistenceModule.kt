/*
 * Builds the encrypted shared-preferences token store from the application Context as a singleton.
 * As an object module, it needs no companion object for its provider. AuthModule exposes this
 * instance as TokenStore.
 */
package com.garvarex.shared.hiltmodules

import android.content.Context
import com.garvarex.shared.authentication.adapters.sharedprefs.EncryptedSharedPreferencesTokenStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PersistenceModule {
    @Provides
    @Singleton
    fun providesEncyptedSharedPreferences(
        @ApplicationContext ctx: Context,
    ): EncryptedSharedPreferencesTokenStore {
        return EncryptedSharedPreferencesTokenStore(ctx)
    }
}
