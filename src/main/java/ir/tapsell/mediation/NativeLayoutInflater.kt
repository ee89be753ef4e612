package ir.tapsell.mediation

import android.content.Context

/**
 * Takes a context but declares no members.
 */
internal class NativeLayoutInflater(context: Context)
