/*
 * Fourteen quick action template item names as String constants, each equal to its name. Every
 * entry starts with DEVICE_ or DRIVER_, five device items and nine driver items, and the two
 * groups are not kept fully apart in declaration order.
 */
package com.garvarex.shared.const_

public class QuickActionsViewTemplateItemMap {
    public companion object {
        /**
         * The only DRIVER_ entry placed before the DEVICE_ ones; the remaining driver items follow
         * them.
         */
        public const val DRIVER_CURRENT_DUTY_STATUS: String = "DRIVER_CURRENT_DUTY_STATUS"
        public const val DEVICE_LOCAL_TIME: String = "DEVICE_LOCAL_TIME"
        public const val DEVICE_SERIAL_NUMBER: String = "DEVICE_SERIAL_NUMBER"
        public const val DEVICE_AGENT_ID: String = "DEVICE_AGENT_ID"
        public const val DEVICE_MODEL: String = "DEVICE_MODEL"
        public const val DEVICE_WIFI_INFORMATION: String = "DEVICE_WIFI_INFORMATION"
        public const val DRIVER_CURRENT_DRIVER: String = "DRIVER_CURRENT_DRIVER"
        public const val DRIVER_CURRENT_VEHICLE: String = "DRIVER_CURRENT_VEHICLE"
        public const val DRIVER_HOS: String = "DRIVER_HOS"
        public const val DRIVER_DVIR: String = "DRIVER_DVIR"
        public const val DRIVER_ROUTES: String = "DRIVER_ROUTES"
        public const val DRIVER_MESSAGES: String = "DRIVER_MESSAGES"
        public const val DRIVER_SHIPPING_DOCS: String = "DRIVER_SHIPPING_DOCS"
        public const val DRIVER_TRAILERS: String = "DRIVER_TRAILERS"
    }
}
