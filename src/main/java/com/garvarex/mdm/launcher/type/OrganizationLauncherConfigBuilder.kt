/*
 * Accumulates launcher configuration values in the field map that ObjectBuilder keeps. Each
 * delegated property stores its value under its own name through an adapter for its GraphQL type,
 * and build() wraps that map in an OrganizationLauncherConfigMap.
 */
package com.garvarex.mdm.launcher.type

import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.BuilderProperty
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectBuilder
import com.garvarex.mdm.launcher.type.adapter.MdmAppIconSize_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER")
class OrganizationLauncherConfigBuilder(
  customScalarAdapters: CustomScalarAdapters
) : ObjectBuilder(customScalarAdapters) {
  /**
   * Uses the enum's own adapter, not one looked up in customScalarAdapters.
   */
  var appIconSize: MdmAppIconSize by BuilderProperty(MdmAppIconSize_ResponseAdapter)

  /**
   * nullable() lets this field, and every other String? field here, accept null.
   */
  var appToLaunchOnDriving: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  var deeplinkOnDriving: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  var drivingAppBehavior: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  var drivingApps: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  var homeApps: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  /**
   * Boolean and Long fields skip nullable(), so their types reject null.
   */
  var homeScreenShowLogo: Boolean by
      BuilderProperty(customScalarAdapters.responseAdapterFor(Bool.type))

  var homeScreenText: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  var lockedDrivingScreenText: String? by
      BuilderProperty(customScalarAdapters.responseAdapterFor<String>(String1.type).nullable())

  /**
   * Thresholds are converted through whatever adapter customScalarAdapters holds for Int64, and
   * are exposed as Long.
   */
  var speedThreshold: Long by
      BuilderProperty(customScalarAdapters.responseAdapterFor(Int64.type))

  var timeThreshold: Long by
      BuilderProperty(customScalarAdapters.responseAdapterFor(Int64.type))

  var unlockSpeedThreshold: Long by
      BuilderProperty(customScalarAdapters.responseAdapterFor(Int64.type))

  var unlockTimeThreshold: Long by
      BuilderProperty(customScalarAdapters.responseAdapterFor(Int64.type))

  /**
   * Wraps __fields as it stands, so fields that were never assigned are absent from the result.
   */
  fun build(): OrganizationLauncherConfigMap = OrganizationLauncherConfigMap(__fields)
}
