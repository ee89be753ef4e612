/*
 * Reads the Google Play advertising id and limit-ad-tracking flag by binding to the Play services
 * identifier service and sending it raw Binder transactions. The result is cached in
 * advertisingInfo. fetchAdvertisingId runs only off the main thread: it waits on the connection's
 * queue for the service binder, runs transaction 1 and then transaction 2, and unbinds. Failures
 * caught here give a default AdvertisingInfo() instead of null, so a finished fetch is not
 * repeated.
 */
package ir.tapsell

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import ir.tapsell.utils.AdvertisingInfo

internal class AdvertisingIdFetcher(private val context: Context) {

    /**
     * Cached result. It stays null until a fetch completes; once set, fetchAdvertisingId returns
     * without doing anything.
     */
    var advertisingInfo: AdvertisingInfo? = null

    fun fetchAdvertisingId() {
        if (advertisingInfo == null) {
            // The fetch blocks while it waits for the service binder, so the main thread is
            // refused.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
            }
            val info = try {
                // This throws NameNotFoundException when the Play Store package is absent. The
                // outer catch turns that into null and so into the default info.
                context.packageManager.getPackageInfo("com.android.vending", 0)
                val intent = Intent("com.google.android.gms.ads.identifier.service.START").apply {
                    `package` = "com.google.android.gms"
                }
                val conn = AdInfoServiceConnection()
                try {
                    // If bindService returns false the result is null, but the finally block below
                    // still calls unbindService.
                    if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
                        // Blocks until the connection puts the service binder into its queue.
                        val binder = conn.queue.take()
                        // Transaction 1 returns the advertising id
                        val advertisingId = run {
                            val data = Parcel.obtain()
                            val reply = Parcel.obtain()
                            try {
                                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                                binder.transact(1, data, reply, 0)
                                // Rethrows any exception the service wrote into the reply. The
                                // catch below maps it to null.
                                reply.readException()
                                reply.readString().toString()
                            } finally {
                                data.recycle()
                                reply.recycle()
                            }
                        }
                        // Transaction 2 returns the limit-ad-tracking flag
                        val limitAdTrackingEnabled = run {
                            val data = Parcel.obtain()
                            val reply = Parcel.obtain()
                            try {
                                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                                data.writeInt(1)
                                binder.transact(2, data, reply, 0)
                                reply.readException()
                                // Any nonzero int counts as true.
                                reply.readInt() != 0
                            } finally {
                                data.recycle()
                                reply.recycle()
                            }
                        }
                        AdvertisingInfo(
                            advertisingId = advertisingId,
                            isLimitAdTrackingEnabled = limitAdTrackingEnabled
                        )
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                } finally {
                    context.unbindService(conn)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // Setting a default on failure means the field is filled either way, so later calls do
            // not retry the fetch.
            advertisingInfo = info ?: AdvertisingInfo()
        }
    }

}
