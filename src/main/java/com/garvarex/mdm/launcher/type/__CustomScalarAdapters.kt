/*
 * Builds an adapter set with no custom scalar adapters added.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.CustomScalarAdapters

val __CustomScalarAdapters: CustomScalarAdapters = CustomScalarAdapters.Builder()
  .build()
