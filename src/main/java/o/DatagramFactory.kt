/*
 * Socket and packet creation sit behind an interface so that implementations can supply their own.
 * createSocket declares SocketException, which callers must handle. The receive packet carries no
 * address. The request packet takes only the server address, so its port is left to the
 * implementation.
 */
package o

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

/**
 * Makes the UDP socket and packets of an NTP time request (the app's copy of the SNTP client's
 * factory; the time library keeps its own one internal).
 */
interface DatagramFactory {
    @Throws(SocketException::class)
    fun createSocket(): DatagramSocket

    /** A packet over the whole buffer, to receive a reply into. */
    fun createPacket(bytes: ByteArray): DatagramPacket

    /** A request packet addressed to the NTP server. */
    fun createPacket(bytes: ByteArray, address: InetAddress): DatagramPacket
}
