/*
 * Fetches the device's public IP from a public echo service over HTTPS and logs it at debug level
 * under the Proxy tag. The shared instance lets it be passed around as a plain task.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import java.net.HttpURLConnection
import java.net.URL

internal class FetchPublicIp : () -> Unit {
    companion object {
        val instance: FetchPublicIp = FetchPublicIp()
    }

    override fun invoke() {
        val url = URL("https://api.ipify.org")
        var con: HttpURLConnection? = null
        try {
            con = url.openConnection() as HttpURLConnection
            val input = con.inputStream
            Tlog.debug("Proxy", "Ip info received.", "Ip" to MediatorProxySelector.readResponse(input))
        } catch (e: Exception) {
            // The IP is only logged, so a failed lookup is ignored
        } finally {
            con?.disconnect()
        }
    }
}
