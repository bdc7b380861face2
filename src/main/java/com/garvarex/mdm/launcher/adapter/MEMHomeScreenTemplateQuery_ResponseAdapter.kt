/*
 * Converts the JSON response of MEMHomeScreenTemplateQuery to and from its Kotlin model through a
 * tree of four adapters. Data reads "currentMdmDevice" and passes it to CurrentMdmDevice, which
 * passes "launcherConfig" to LauncherConfig and "organization" to Organization. Each nested object
 * goes through obj() for the object boundaries and nullable(), so a JSON null becomes null. Text
 * fields are decoded by the custom scalar adapter registered for String1, the logo flag by the one
 * for Bool, and the icon size by MdmAppIconSize_ResponseAdapter. Every toJson writes its keys in
 * the same order as its RESPONSE_NAMES.
 */
package com.garvarex.mdm.launcher.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.garvarex.mdm.launcher.MEMHomeScreenTemplateQuery
import com.garvarex.mdm.launcher.type.Bool
import com.garvarex.mdm.launcher.type.MdmAppIconSize
import com.garvarex.mdm.launcher.type.String1
import com.garvarex.mdm.launcher.type.adapter.MdmAppIconSize_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object MEMHomeScreenTemplateQuery_ResponseAdapter {

  object CurrentMdmDevice : Adapter<MEMHomeScreenTemplateQuery.CurrentMdmDevice> {
    /**
     * Index 0 is launcherConfig and 1 is organization; reordering this list without the when
     * branches would store each object under the wrong field.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "launcherConfig",
      "organization"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MEMHomeScreenTemplateQuery.CurrentMdmDevice {
      var launcherConfig: MEMHomeScreenTemplateQuery.LauncherConfig? = null
      var organization: MEMHomeScreenTemplateQuery.Organization? = null

      // Fields are assigned by index whatever order they arrive in, and a field that never appears
      // keeps its null, which both model properties accept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> launcherConfig = LauncherConfig.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> organization = Organization.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MEMHomeScreenTemplateQuery.CurrentMdmDevice(
        launcherConfig = launcherConfig,
        organization = organization
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MEMHomeScreenTemplateQuery.CurrentMdmDevice) {
      writer.name("launcherConfig")
      LauncherConfig.obj().nullable().toJson(writer, customScalarAdapters, value.launcherConfig)
      writer.name("organization")
      Organization.obj().nullable().toJson(writer, customScalarAdapters, value.organization)
    }
  }

  object Data : Adapter<MEMHomeScreenTemplateQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "currentMdmDevice"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MEMHomeScreenTemplateQuery.Data {
      var currentMdmDevice: MEMHomeScreenTemplateQuery.CurrentMdmDevice? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> currentMdmDevice = CurrentMdmDevice.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null currentMdmDevice still yields a Data, just with a null device.
      return MEMHomeScreenTemplateQuery.Data(
        currentMdmDevice = currentMdmDevice
      )
    }

    /**
     * The device key is always written, as JSON null when value.currentMdmDevice is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MEMHomeScreenTemplateQuery.Data) {
      writer.name("currentMdmDevice")
      CurrentMdmDevice.obj().nullable().toJson(writer, customScalarAdapters, value.currentMdmDevice)
    }
  }

  object LauncherConfig : Adapter<MEMHomeScreenTemplateQuery.LauncherConfig> {
    /**
     * The when branches in fromJson use these positions: 0 to 3 are the four text fields, 4 is
     * homeScreenShowLogo and 5 is appIconSize.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "drivingApps",
      "homeApps",
      "homeScreenText",
      "lockedDrivingScreenText",
      "homeScreenShowLogo",
      "appIconSize"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MEMHomeScreenTemplateQuery.LauncherConfig {
      var drivingApps: String? = null
      var homeApps: String? = null
      var homeScreenText: String? = null
      var lockedDrivingScreenText: String? = null
      var homeScreenShowLogo: Boolean? = null
      var appIconSize: MdmAppIconSize? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only the four text fields pass through nullable(); the flag and icon size are read
          // with adapters that have no null wrapper.
          0 -> drivingApps = customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().fromJson(reader, customScalarAdapters)
          1 -> homeApps = customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().fromJson(reader, customScalarAdapters)
          2 -> homeScreenText = customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().fromJson(reader, customScalarAdapters)
          3 -> lockedDrivingScreenText = customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().fromJson(reader, customScalarAdapters)
          4 -> homeScreenShowLogo = customScalarAdapters.responseAdapterFor<Boolean>(Bool.type).fromJson(reader, customScalarAdapters)
          // The enum adapter is called directly, with no nullable() wrapper and no custom scalar
          // lookup.
          5 -> appIconSize = MdmAppIconSize_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // homeScreenShowLogo and appIconSize are required: if either key is absent, !! throws a
      // NullPointerException that propagates out through every enclosing fromJson, while missing
      // text fields simply stay null.
      return MEMHomeScreenTemplateQuery.LauncherConfig(
        drivingApps = drivingApps,
        homeApps = homeApps,
        homeScreenText = homeScreenText,
        lockedDrivingScreenText = lockedDrivingScreenText,
        homeScreenShowLogo = homeScreenShowLogo!!,
        appIconSize = appIconSize!!
      )
    }

    /**
     * Writes the six keys in RESPONSE_NAMES order; the nullable() wrappers write null text fields
     * as JSON null, while the flag and icon size are always written through their plain adapters.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MEMHomeScreenTemplateQuery.LauncherConfig) {
      writer.name("drivingApps")
      customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().toJson(writer, customScalarAdapters, value.drivingApps)
      writer.name("homeApps")
      customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().toJson(writer, customScalarAdapters, value.homeApps)
      writer.name("homeScreenText")
      customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().toJson(writer, customScalarAdapters, value.homeScreenText)
      writer.name("lockedDrivingScreenText")
      customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().toJson(writer, customScalarAdapters, value.lockedDrivingScreenText)
      writer.name("homeScreenShowLogo")
      customScalarAdapters.responseAdapterFor<Boolean>(Bool.type).toJson(writer, customScalarAdapters, value.homeScreenShowLogo)
      writer.name("appIconSize")
      MdmAppIconSize_ResponseAdapter.toJson(writer, customScalarAdapters, value.appIconSize)
    }
  }

  object Organization : Adapter<MEMHomeScreenTemplateQuery.Organization> {
    val RESPONSE_NAMES: List<String> = listOf(
      "logoUrl"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MEMHomeScreenTemplateQuery.Organization {
      var logoUrl: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // logoUrl is optional: a JSON null or an absent key leaves it null.
          0 -> logoUrl = customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MEMHomeScreenTemplateQuery.Organization(
        logoUrl = logoUrl
      )
    }

    /**
     * Writes logoUrl even when it is null, as a JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MEMHomeScreenTemplateQuery.Organization) {
      writer.name("logoUrl")
      customScalarAdapters.responseAdapterFor<String>(String1.type).nullable().toJson(writer, customScalarAdapters, value.logoUrl)
    }
  }
}
