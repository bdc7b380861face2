/*
 * Int codes for network type: mobile is 0 and Wi-Fi is 1.
 */
package com.garvarex.shared.const_

public class DataUsageNetworkTypeMap {
    public companion object {
        public const val NETWORK_TYPE_MOBILE: Int = 0

        public const val NETWORK_TYPE_WIFI: Int = 1
    }
}
