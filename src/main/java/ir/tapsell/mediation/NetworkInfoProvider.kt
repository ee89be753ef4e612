/*
 * Reports the device's current connection type from the connectivity service. The
 * ConnectivityManager is looked up lazily once and is also exposed through getConnectivityManager.
 * getNetworkType checks the network-state permission first. It then reads the active network's
 * capabilities on API 23 and up, or the older active network info below that, and any exception
 * yields Unknown.
 */
package ir.tapsell.mediation

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkInfoProvider(val context: Context) {
    /**
     * The JvmName on the getter keeps it from clashing with the public getConnectivityManager
     * method on the JVM.
     */
    @get:JvmName("lazyConnectivityManager")
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    fun getConnectivityManager() = connectivityManager

    fun getNetworkType(): ConnectionType {
        return try {
            // Without ACCESS_NETWORK_STATE the result is Unknown rather than NotConnected, because
            // connectivity cannot be queried.
            if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED){
                return ConnectionType.Unknown
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities =
                    connectivityManager?.getNetworkCapabilities(connectivityManager?.activeNetwork)
                // Transports are tested in order, so a network that reports both Wi-Fi and VPN is
                // classed as Wifi; null capabilities, including when there is no active network,
                // mean NotConnected.
                return if (capabilities != null) when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        ConnectionType.Wifi
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        ConnectionType.Mobile
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                        ConnectionType.VPN
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        ConnectionType.Ethernet
                    }
                    else -> {
                        ConnectionType.Unknown
                    }
                } else {
                    ConnectionType.NotConnected
                }
            }
            // Below API 23 the NetworkInfo path is used, and an active network that is not
            // connected counts as NotConnected.
            val networkInfo = connectivityManager?.activeNetworkInfo
            return if (networkInfo != null) {
                if (!networkInfo.isConnected) ConnectionType.NotConnected else {
                    when (networkInfo.type) {
                        ConnectivityManager.TYPE_MOBILE -> ConnectionType.Mobile
                        ConnectivityManager.TYPE_WIFI -> ConnectionType.Wifi
                        ConnectivityManager.TYPE_ETHERNET -> ConnectionType.Ethernet
                        ConnectivityManager.TYPE_VPN -> ConnectionType.VPN
                        else -> ConnectionType.Unknown
                    }
                }
            } else {
                ConnectionType.NotConnected
            }
        } catch (_: java.lang.Exception) {
            ConnectionType.Unknown
        }
    }
}
