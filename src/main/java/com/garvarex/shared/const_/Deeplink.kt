/*
 * Parts of a remote support join link: its scheme, the join host and five query parameter names,
 * covering the pin, channel UUID, hostname, device id and driver id.
 */
package com.garvarex.shared.const_

public object Deeplink {
    public object RemoteSupportPin {
        public const val Scheme: String = "samsararemotesupport"

        public const val HostJoin: String = "join"

        public const val QueryParamPin: String = "pin"

        public const val QueryParamChannelUuid: String = "channel_uuid"

        public const val QueryParamHostname: String = "hostname"

        public const val QueryParamMdmDeviceId: String = "mdm_device_id"

        public const val QueryParamDriverId: String = "driver_id"
    }
}
