/*
 * String constants naming the message types sent over the remote-support peer data channel; each
 * value is identical to its constant name.
 */
package com.garvarex.shared.const_

class RemoteSupportPeerDataChannelMessageTypeMap {
    companion object {
        const val ping: String = "ping"
        const val pong: String = "pong"
        const val gesture: String = "gesture"
        const val app_metadata: String = "app_metadata"
        const val goodbye: String = "goodbye"
        const val screen_rotation: String = "screen_rotation"
    }
}
