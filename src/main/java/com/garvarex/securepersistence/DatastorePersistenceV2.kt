/*
 * Injection qualifier that MigrationPersistence uses to select its PersistenceV2 delegate.
 */
package com.garvarex.securepersistence

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DatastorePersistenceV2
