/*
 * Offers a builder entry point that sets __typename to MdmDevice, runs the caller's block, then
 * returns the built MdmDeviceMap.
 */
@file:JvmName("MdmDeviceKt")

package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.BuilderScope

inline fun BuilderScope.buildMdmDevice(block: MdmDeviceBuilder.() -> Unit): MdmDeviceMap {
  val builder = MdmDeviceBuilder(customScalarAdapters)
  builder.__typename = "MdmDevice"
  block.invoke(builder)
  return builder.build()
}
