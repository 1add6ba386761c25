/*
 * Reports the transport of the active network as a short string.
 */
package o

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Kind of the network the device is on, as reported with playback statistics. */
object NetworkUtils {
    @JvmStatic
    fun connectionType(): String? {
        // Null means the connectivity service could not be obtained. This differs from "none",
        // which means there is no active network or its capabilities are unavailable.
        val manager = RateBasedSampler.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        // Transports are checked in this order, so a network with several reports the first match:
        // Wi-Fi under a VPN gives "wifi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
    }
}
