/*
 * Singleton that formats string resources through the application context, passing the variables
 * to getString as format arguments; an unknown resource id throws.
 */
package com.garvarex.shared.translations

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Translations @Inject constructor(@ApplicationContext private val ctx: Context) {
    fun create(resource: Int, vararg variables: Any): String {
        return ctx.resources.getString(resource, *variables)
    }
}
