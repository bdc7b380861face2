/*
 * Streams the locked-driving configuration from a GraphQL subscription. Each result that carries a
 * launcher config is converted, and everything else is dropped, so collectors only see complete
 * configurations. The flow is built once when the provider is constructed.
 */
package com.garvarex.mdm.launcher.lockeddriving

import com.garvarex.gqlclient.GqlClient
import com.garvarex.gqlclient.GqlResult
import com.garvarex.mdm.launcher.MEMSafetyModeTemplateQuery
import com.garvarex.mdm.launcher.lockeddriving.converters.GqlLockedDrivingConfigConverter

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class GqlLockedDrivingConfigProvider @Inject constructor(gqlClient: GqlClient) :
    LockedDrivingConfigProvider {
    override val lockedDrivingConfig: Flow<LockedDrivingConfiguration> =
        gqlClient
            .subscribe(MEMSafetyModeTemplateQuery())
            .mapNotNull {
                // Errors and any null step in data, device or config map to null, which mapNotNull
                // discards.
                when (it) {
                    is GqlResult.Success -> it.data?.currentMdmDevice?.launcherConfig?.run(
                        GqlLockedDrivingConfigConverter::convertInbound
                    )
                    else -> null
                }
            }
}
