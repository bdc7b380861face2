/*
 * Registers authentication collaborators in the application-wide Hilt graph. Four interfaces are
 * bound to concrete adapters, and three library or platform objects are created by factory
 * methods. Every binding here is @Singleton in SingletonComponent, so each one resolves to a
 * single shared instance for the app's lifetime.
 */
package com.garvarex.shared.hiltmodules

import android.content.Context
import androidx.enterprise.feedback.KeyedAppStatesReporter
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.garvarex.shared.authentication.TokenStore
import com.garvarex.shared.authentication.adapters.amapi.AmapiFeedbackGateway
import com.garvarex.shared.authentication.adapters.firebase.FirebasePushTokenRepository
import com.garvarex.shared.authentication.adapters.http.HttpAuthenticationGateway
import com.garvarex.shared.authentication.adapters.sharedprefs.EncryptedSharedPreferencesTokenStore
import com.garvarex.shared.authentication.models.AuthenticationGateway
import com.garvarex.shared.authentication.models.FeedbackGateway
import com.garvarex.shared.authentication.models.PushTokenRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class AuthModule {

    @Binds
    @Singleton
    abstract fun bindsAuthenticationGateway(authenticationGateway: HttpAuthenticationGateway): AuthenticationGateway

    @Binds
    @Singleton
    abstract fun bindsPushTokenRepository(pushTokenRepository: FirebasePushTokenRepository): PushTokenRepository

    @Binds
    @Singleton
    abstract fun bindsFeedbackGateway(feedbackGateway: AmapiFeedbackGateway): FeedbackGateway

    /**
     * The concrete store is constructed by PersistenceModule, so this binding only exposes that
     * provided instance under the TokenStore interface.
     */
    @Binds
    @Singleton
    abstract fun bindsTokenStore(tokenStore: EncryptedSharedPreferencesTokenStore): TokenStore

    companion object {
        @Provides
        @Singleton
        fun provideKeyedAppStatesReporter(@ApplicationContext ctx: Context): KeyedAppStatesReporter {
            return KeyedAppStatesReporter.create(ctx)
        }

        @Provides
        @Singleton
        fun provideFirebaseMessaging(): FirebaseMessaging {
            return FirebaseMessaging.getInstance()
        }

        @Provides
        @Singleton
        fun provideWorkManager(@ApplicationContext ctx: Context): WorkManager {
            return WorkManager.getInstance(ctx)
        }
    }
}
