/*
 * Declares an empty class whose constructor takes an unstored Context.
 */
package ir.tapsell.mediation

import android.content.Context

class NativeLayoutInflater(context: Context)
