/*
 * The three connection phases a socket can report: connecting, open or closed.
 */
package com.garvarex.gqlclient

enum class SocketState {
    Connecting,
    Open,
    Closed
}
