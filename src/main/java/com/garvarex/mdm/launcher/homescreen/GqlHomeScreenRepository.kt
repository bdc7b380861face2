/*
 * Exposes the home screen setup as a flow fed by the template query subscription. Each emitted
 * result is kept only if it succeeded and carries a current device, which is then converted to a
 * HomeScreenConfiguration.
 */
package com.garvarex.mdm.launcher.homescreen

import com.garvarex.gqlclient.GqlClient
import com.garvarex.gqlclient.GqlResult
import com.garvarex.mdm.launcher.MEMHomeScreenTemplateQuery
import com.garvarex.mdm.launcher.homescreen.converters.GqlHomeScreenConverter
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * GraphQL implementation of [HomeScreenRepository].
 *
 * @param gqlClient The GraphQL client to use.
 */
class GqlHomeScreenRepository @Inject constructor(
    gqlClient: GqlClient
) : HomeScreenRepository {

    override val homeScreen: Flow<HomeScreenConfiguration> =
        gqlClient.subscribe(MEMHomeScreenTemplateQuery())
            .mapNotNull { result ->
                val data = (result as? GqlResult.Success)?.data
                // A failed result, null data or a missing device all map to null, and mapNotNull
                // drops it, so no default configuration is emitted.
                data?.currentMdmDevice?.let(GqlHomeScreenConverter::convertInbound)
            }
}
