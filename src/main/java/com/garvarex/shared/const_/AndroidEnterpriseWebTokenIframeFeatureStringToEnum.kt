/*
 * Maps iframe feature names to Int codes numbered 0 through 5 in declaration order, with
 * FEATURE_UNSPECIFIED taking 0.
 */
package com.garvarex.shared.const_

public class AndroidEnterpriseWebTokenIframeFeatureStringToEnum {
    public companion object {
        public const val FEATURE_UNSPECIFIED: Int = 0

        public const val PLAY_SEARCH: Int = 1

        public const val PRIVATE_APPS: Int = 2

        public const val WEB_APPS: Int = 3

        public const val STORE_BUILDER: Int = 4

        public const val MANAGED_CONFIGURATIONS: Int = 5
    }
}
