package com.garvarex.shared.const_

public object IntentAction {
    /**
     * The first two actions are prefixed com.garvarex.shared. The agent ones below use
     * com.garvarex.mdm.agent instead.
     */
    public const val ACTION_REMOTE_SUPPORT_CHECK_PERMISSIONS: String = "com.garvarex.shared.REMOTE_SUPPORT_CHECK_PERMISSIONS"

    public const val ACTION_REMOTE_SUPPORT_SET_PIN: String = "com.garvarex.shared.REMOTE_SUPPORT_SET_PIN"

    /**
     * Intent actions are matched as exact strings, so this full value must be used, not just the
     * suffix.
     */
    public const val ACTION_AGENT_SHARE_DRIVER_METADATA: String = "com.garvarex.mdm.agent.ACTION_AGENT_SHARE_DRIVER_METADATA"

    public const val ACTION_AGENT_CLEAR_DRIVER_METADATA: String = "com.garvarex.mdm.agent.ACTION_AGENT_CLEAR_DRIVER_METADATA"
}
