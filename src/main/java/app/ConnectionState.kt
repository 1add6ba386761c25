/*
 * Four-valued network status; Unknown comes first, so its ordinal is zero.
 */
package app

/** What the connectivity monitor knows of the network: a network with internet, none, a network without internet, or not yet known. */
enum class ConnectionState {
    Unknown,
    Connected,
    Disconnected,
    NoInternet,
}
