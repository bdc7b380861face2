/*
 * Turns an Apollo response into a GqlResult by checking the response extensions for an error
 * string stored under the Const.Middleware.GqlError key.
 */
package com.garvarex.gqlclient.converters

import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.garvarex.gqlclient.GqlResult
import com.garvarex.shared.Const
import com.garvarex.shared.Converter

class GqlResultConverter<D : Operation.Data> : Converter<ApolloResponse<D>, GqlResult<D>> {
    override fun convertOutbound(innerType: ApolloResponse<D>): GqlResult<D> {
        // A value under the key that is not a String fails the safe cast, so it counts as no
        // error; for example, an extension value "timeout" gives Error("timeout").
        val gqlError = innerType.extensions[Const.Middleware.GqlError] as? String

        return if (gqlError != null)
            GqlResult.Error(gqlError)
        else
            @Suppress("UNCHECKED_CAST")
            GqlResult.Success(innerType.data as D)
    }
}
