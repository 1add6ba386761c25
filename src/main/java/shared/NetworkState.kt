/*
 * The four enum values are the states a connectivity flow emits. The static helpers read the
 * device network fresh on each call and keep no state. isConnected and isOnline always give the
 * same answer.
 */
package shared

import common.ErrorLogger as AppLog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import o.DeviceInfo
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's network: the states a connectivity flow reports, and what templates read of the
 * network now (online or not, the device's IP address).
 */
enum class NetworkState {
    Connected,
    Pending,
    Disconnected,
    Unavailable;

    companion object {
        /** Whether the active network reaches the internet. */
        @JvmStatic
        fun isOnline(): Boolean {
            // Needs the application context from DeviceInfo; without a connectivity service the
            // answer is false.
            val manager = DeviceInfo.INSTANCE.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            // No active network means no capabilities, and so false; only the internet capability
            // is checked.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        @JvmStatic
        fun isConnected(): Boolean = isOnline()

        /** The first IPv4 address of an interface that is up and not a loopback; "" without one. */
        @JvmStatic
        fun ipAddress(): String {
            try {
                // getNetworkInterfaces can return null when the device has no interfaces, and that
                // ends the search at once.
                for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return "") {
                    if (!networkInterface.isUp || networkInterface.isLoopback) continue
                    for (address in networkInterface.inetAddresses) {
                        if (address is Inet4Address && !address.isLoopbackAddress) return address.hostAddress ?: ""
                    }
                }
            } catch (e: Exception) {
                // A SocketException or any other failure while reading the interfaces is logged,
                // and the method then returns as if no address were found.
                AppLog.exception(e)
            }
            return ""
        }
    }
}
