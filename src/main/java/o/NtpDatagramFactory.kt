package o

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

/**
 * Creates the UDP socket and packets used for NTP time requests.
 */
public class NtpDatagramFactory : DatagramFactory {
    @Throws(SocketException::class)
    override fun createSocket(): DatagramSocket = DatagramSocket()

    /**
     * The whole buffer can take the reply, so its size sets the largest datagram that can be
     * received.
     */
    override fun createPacket(bytes: ByteArray): DatagramPacket {
        return DatagramPacket(bytes, bytes.size)
    }

    override fun createPacket(bytes: ByteArray, address: InetAddress): DatagramPacket {
        // 48-byte NTP message sent to port 123
        return DatagramPacket(bytes, 48, address, 123)
    }
}
