/*
 * Organization fields exposed as a map; all Map calls delegate to __fields.
 */
package com.garvarex.mdm.launcher.type

class OrganizationMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
