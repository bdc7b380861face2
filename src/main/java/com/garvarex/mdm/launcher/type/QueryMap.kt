/*
 * Exposes a field map read-only, delegating every Map call to __fields.
 */
package com.garvarex.mdm.launcher.type

class QueryMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
