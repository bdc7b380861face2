/*
 * Registers the persistence layer in Hilt's singleton graph. The companion supplies the legacy
 * Persistence as a SecurePersistence and one Preferences DataStore backed by a named file. The
 * abstract binds expose two PersistenceV2 implementations. Callers choose between them with the
 * @MigrationPersistenceV2 or @DatastorePersistenceV2 qualifier.
 */
package com.garvarex.securepersistence

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class PersistenceV2Module {
    companion object {
        private const val DataStoreName = "GarvarexDataStore"

        @Provides
        @Singleton
        fun providesPersistence(@ApplicationContext ctx: Context): Persistence = SecurePersistence(ctx)

        @Provides
        @Singleton
        fun providesDataStore(@ApplicationContext context: Context): DataStore<Preferences> {
            // DataStore calls this lambda only when it first needs the file. The @Singleton scope
            // matters because DataStore allows just one active instance per file in a process.
            val produceFile = { context.preferencesDataStoreFile(DataStoreName) }

            return PreferenceDataStoreFactory.create(
                produceFile = produceFile,
            )
        }
    }

    @Binds
    @Singleton
    @MigrationPersistenceV2
    abstract fun bindsPersistenceV2(persistenceV2: MigrationPersistence): PersistenceV2

    @Binds
    @Singleton
    @DatastorePersistenceV2
    abstract fun bindsDataStorePersistence(persistenceV2: DataStorePersistence): PersistenceV2
}
