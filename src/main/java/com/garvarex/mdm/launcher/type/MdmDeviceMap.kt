/*
 * Exposes the built MdmDevice fields as a read-only Map that delegates to __fields.
 */
package com.garvarex.mdm.launcher.type

class MdmDeviceMap(
  __fields: Map<String, Any?>
) : Map<String, Any?> by __fields
