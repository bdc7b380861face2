/*
 * Reads and writes the JSON response of MEMDeviceInfoQuery as its Kotlin model. Data handles the
 * top-level "currentMdmDevice" key and hands the nested object to CurrentMdmDevice. It does so
 * through obj(), which wraps the nested adapter in the object's begin and end, and nullable(),
 * which lets a JSON null through as null. CurrentMdmDevice decodes "id" and "orgId" with the
 * custom scalar adapters that customScalarAdapters holds for String1 and Int64. Each toJson emits
 * the same keys in the same order.
 */
package com.garvarex.mdm.launcher.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.garvarex.mdm.launcher.MEMDeviceInfoQuery
import com.garvarex.mdm.launcher.type.Int64
import com.garvarex.mdm.launcher.type.String1

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object MEMDeviceInfoQuery_ResponseAdapter {

  object CurrentMdmDevice : Adapter<MEMDeviceInfoQuery.CurrentMdmDevice> {
    /**
     * selectName returns a position in this list, so the order here fixes the when branches below:
     * 0 is id and 1 is orgId.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "orgId"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MEMDeviceInfoQuery.CurrentMdmDevice {
      var id: String? = null
      var orgId: Long? = null

      // Each pass consumes one field, and any result other than 0 or 1 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = customScalarAdapters.responseAdapterFor<String>(String1.type).fromJson(reader, customScalarAdapters)
          1 -> orgId = customScalarAdapters.responseAdapterFor<Long>(Int64.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: if either was never assigned, !! throws a NullPointerException
      // instead of building the model.
      return MEMDeviceInfoQuery.CurrentMdmDevice(
        id = id!!,
        orgId = orgId!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MEMDeviceInfoQuery.CurrentMdmDevice) {
      writer.name("id")
      customScalarAdapters.responseAdapterFor<String>(String1.type).toJson(writer, customScalarAdapters, value.id)
      writer.name("orgId")
      customScalarAdapters.responseAdapterFor<Long>(Int64.type).toJson(writer, customScalarAdapters, value.orgId)
    }
  }

  object Data : Adapter<MEMDeviceInfoQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf(
      "currentMdmDevice"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MEMDeviceInfoQuery.Data {
      var currentMdmDevice: MEMDeviceInfoQuery.CurrentMdmDevice? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent device still yields a Data, with currentMdmDevice set to null.
          0 -> currentMdmDevice = CurrentMdmDevice.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MEMDeviceInfoQuery.Data(
        currentMdmDevice = currentMdmDevice
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MEMDeviceInfoQuery.Data) {
      writer.name("currentMdmDevice")
      CurrentMdmDevice.obj().nullable().toJson(writer, customScalarAdapters, value.currentMdmDevice)
    }
  }
}
