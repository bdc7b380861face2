package com.garvarex.mdm.launcher.homescreen

import com.garvarex.mdm.launcher.Const
import com.garvarex.mdm.launcher.hiltmodules.GqlHomeScreen
import com.garvarex.mdm.launcher.homescreen.converters.SerializedHomeScreenConverter
import com.garvarex.securepersistence.MigrationPersistenceV2
import com.garvarex.securepersistence.PersistenceV2
import com.garvarex.shared.Either
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transform
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * A GraphQl backed implementation of a [HomeScreenRepository] which will check the cache for a pre-existing configuration
 * and show it if needed, before updating with a new configuration from the graphql repository.
 */
class CachedHomeScreenRepository @Inject constructor(
    @MigrationPersistenceV2 private val persistence: PersistenceV2,
    @GqlHomeScreen homeScreenRepository: HomeScreenRepository,
) : HomeScreenRepository {
    /**
     * The cache is read first and the graphql repository collected after it, so a cached
     * configuration never follows a fresh one.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val homeScreen: Flow<HomeScreenConfiguration> = flowOf(
        /**
         * A flow from the cache, which emits zero or one times
         */
        flow {
            // Read and decode failures both become null, so a missing or corrupt cache emits
            // nothing instead of failing the flow.
            val configuration = fromCache().okOrNull()

            if (configuration != null)
                emit(configuration)
        },
        /**
         * A flow from the graphql repository, caching each configuration before emitting it
         */
        homeScreenRepository.homeScreen
            .transform { configuration ->
                toCache(configuration)

                // The write result is ignored, so a failed cache write still emits the
                // configuration.
                emit(configuration)
            },
    ).flattenConcat()

    private suspend fun toCache(data: HomeScreenConfiguration): Either<Unit, Throwable> {
        return try {
            val screen = SerializedHomeScreenConverter.convertInbound(data)
            val serialized = Json.encodeToString(screen)

            // Same key that fromCache reads; both must stay in step.
            persistence.set(Const.PersistenceKeys.LauncherConfig.name, serialized)
            Either.Ok(Unit)
        } catch (e: Throwable) {
            Either.Err(e)
        }
    }

    private suspend fun fromCache(): Either<HomeScreenConfiguration?, Unit> {
        return try {
            // Only the first stored value is read; an empty flow or absent key gives Ok(null).
            val raw = persistence.get(Const.PersistenceKeys.LauncherConfig.name).firstOrNull()
            val configuration = raw?.let {
                val serialized = Json.decodeFromString<SerializedHomeScreen>(raw)
                SerializedHomeScreenConverter.convertOutbound(serialized)
            }

            Either.Ok(configuration)
        } catch (e: Throwable) {
            Either.Err(Unit)
        }
    }
}
