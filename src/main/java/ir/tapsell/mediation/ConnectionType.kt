/*
 * Lists the connection kinds reported, including unknown and not connected.
 */
package ir.tapsell.mediation

enum class ConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}
