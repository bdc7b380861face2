/*
 * Read-only map of launcher config fields, delegating every lookup to __fields.
 */
package com.garvarex.mdm.launcher.type

class OrganizationLauncherConfigMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
