/*
 * Injection qualifier naming a PersistenceV2 binding separate from DatastorePersistenceV2.
 */
package com.garvarex.securepersistence

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MigrationPersistenceV2
