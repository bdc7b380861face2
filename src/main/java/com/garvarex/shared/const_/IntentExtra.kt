/*
 * String keys for intent extras, four under the shared prefix and one under the agent's.
 */
package com.garvarex.shared.const_

public object IntentExtra {
    public const val EXTRA_REMOTE_SUPPORT_PERMISSIONS_GRANTED: String = "com.garvarex.shared.EXTRA_REMOTE_SUPPORT_PERMISSIONS_GRANTED"

    public const val EXTRA_REMOTE_SUPPORT_PIN: String = "com.garvarex.shared.EXTRA_REMOTE_SUPPORT_PIN"

    /**
     * The value ends in _EMM_DEVICE_ID, unlike the constant name, and the literal is what a
     * receiver must match.
     */
    public const val EXTRA_REMOTE_SUPPORT_EMM_DEVICE: String = "com.garvarex.shared.EXTRA_REMOTE_SUPPORT_EMM_DEVICE_ID"

    public const val EXTRA_REMOTE_SUPPORT_DRIVER_ID: String = "com.garvarex.shared.EXTRA_REMOTE_SUPPORT_DRIVER_ID"

    /**
     * Its value reads EXTRA_DRIVER_DRIVER_ID, not the constant name.
     */
    public const val EXTRA_AGENT_DRIVER_ID: String = "com.garvarex.mdm.agent.EXTRA_DRIVER_DRIVER_ID"
}
