/*
 * Keeps only the application context of the context it is given.
 */
package ir.tapsell

import android.content.Context

internal class AppContextSource(context: Context) {
    val context: Context = context.applicationContext
}
