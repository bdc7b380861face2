/*
 * Named socket close reasons, each carrying a unique code, 3000 through 3009 in order.
 */
package com.garvarex.gqlclient

enum class SocketClose(val code: Int) {
    ConnectionTimeout(3000),
    SendPingTimeout(3001),
    ReceivePingTimeout(3002),
    ParseMessage(3003),
    UnknownHost(3004),
    NetworkError(3005),
    Error(3006),
    Disconnect(3007),
    ServerError(3008),
    ServerDisconnect(3009)
}
